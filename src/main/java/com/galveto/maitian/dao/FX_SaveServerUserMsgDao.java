/*
 * Stores one conversation summary per pair of chat account and consultant account. The consultant
 * is the hxusername value, re-read from MyPerference at the start of each method so a changed
 * stored value applies on the next call. Every lookup loads the whole table and compares both
 * accounts ignoring case, and updateDao maintains the unread counter.
 */
package com.galveto.maitian.dao;

import android.content.Context;
import android.text.TextUtils;

import com.galveto.maitian.dao.model.FX_SaveServerUserMessageModel;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class FX_SaveServerUserMsgDao {
	
 
    DbManager dbManager = DBManagerConfig.getDaoConfig();
    private  Context context;
	private MyPerference mp;
	private String consultantEmobName;//管家环信账号
	public FX_SaveServerUserMsgDao(Context context) {
		this.context = context;
		mp = new MyPerference(context);
		consultantEmobName = mp.getString("hxusername", "");
	}

	/**
	 * The lookup pairs the model's chat account with the stored consultant, not the model's own
	 * consultant field; a match is removed through deletetItemDao, which deletes every duplicate
	 * row for that pair.
	 */
	public void insertDao(FX_SaveServerUserMessageModel model) {
		try {
			consultantEmobName = mp.getString("hxusername", "");
			if(model == null) return;
			FX_SaveServerUserMessageModel get = getItem(model.getHxEmobAccount());
			if (get == null) {
				dbManager.save(model);
			} else {
				deletetItemDao(model.getHxEmobAccount());
				dbManager.save(model);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes only the rows belonging to the current consultant and leaves other consultants'
	 * conversations untouched.
	 */
	public void deletetDao() {
		try {
			consultantEmobName = mp.getString("hxusername", "");
			List<FX_SaveServerUserMessageModel> all = dbManager.findAll(FX_SaveServerUserMessageModel.class);
			if (!ListUtils.isEmpty(all)){
				for (int i = 0; i < all.size(); i++) {
					if(consultantEmobName.equalsIgnoreCase(all.get(i).getConsultantEmobName())) {
						dbManager.delete(all.get(i));
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deletetItemDao(String hxaccount) {
		try {
			consultantEmobName = mp.getString("hxusername", "");
			if(TextUtils.isEmpty(hxaccount)) return ;
			List<FX_SaveServerUserMessageModel> all = dbManager.findAll(FX_SaveServerUserMessageModel.class);
			if (!ListUtils.isEmpty(all)){
				for (int i = 0; i < all.size(); i++) {
					if(hxaccount.equalsIgnoreCase(all.get(i).getHxEmobAccount()) && consultantEmobName.equalsIgnoreCase(all.get(i).getConsultantEmobName())) {
						dbManager.delete(all.get(i));
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This list is a field reused across calls: getAllItems clears and refills it, so a list
	 * returned earlier changes on the next call.
	 */
	List<FX_SaveServerUserMessageModel> searchList = new ArrayList<FX_SaveServerUserMessageModel>();
	public List<FX_SaveServerUserMessageModel> getAllItems() {
		try {
			consultantEmobName = mp.getString("hxusername", "");
			List<FX_SaveServerUserMessageModel> all = dbManager.findAll(FX_SaveServerUserMessageModel.class);
			// An empty table returns null, while a non-empty table with no rows for this
			// consultant returns an empty list; add(0, ...) reverses the stored order, e.g. rows
			// A, B, C come back as C, B, A.
			if (!ListUtils.isEmpty(all)) {
				searchList.clear();
				for (FX_SaveServerUserMessageModel item : all) {
					if (consultantEmobName.equalsIgnoreCase(item.getConsultantEmobName()))
						searchList.add(0,item);
				}
				return searchList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	public FX_SaveServerUserMessageModel getItem(String hxaccount) {
		try {
			consultantEmobName = mp.getString("hxusername", "");
			if(TextUtils.isEmpty(hxaccount)) return null;
			List<FX_SaveServerUserMessageModel> all = dbManager.findAll(FX_SaveServerUserMessageModel.class);
			if (!ListUtils.isEmpty(all)) {
				for (int i = 0; i < all.size(); i++) {
					if(hxaccount.equalsIgnoreCase(all.get(i).getHxEmobAccount()) && consultantEmobName.equalsIgnoreCase(all.get(i).getConsultantEmobName())) {
						return all.get(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 更新本地会话，唯一存在
	 * @param model
	 * @param type
	 */
	public void updateDao(FX_SaveServerUserMessageModel model,int type) {
		try {
			consultantEmobName = mp.getString("hxusername", "");
			if(model == null) return;
			FX_SaveServerUserMessageModel get = getItem(model.getHxEmobAccount());
			if (get == null) {
				dbManager.save(model);
			} else {
				// Example: a stored unreadCount of 3 becomes 0 for type 1 and 4 for any other
				// type.
				if(type == 1) {
					get.setUnReadCount(0);
				} else {
					get.setUnReadCount(get.getUnReadCount()+1);
				}
				get.setHxEmobAccount(model.getHxEmobAccount());
				get.setMsgTime(model.getMsgTime());
				get.setSenderId(model.getSenderId());
				get.setConsultantEmobName(model.getConsultantEmobName());
				// Type 1 updates the row in place; other types delete every row for the pair and
				// save the merged object again.
				if(type == 1) {
					dbManager.update(get);
				} else {
					deletetItemDao(get.getHxEmobAccount());
					dbManager.save(get);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
