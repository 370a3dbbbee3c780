/*
 * Keeps one chat-log row per emob account: insertDao looks up an existing row with getItem and
 * deletes it before saving the new model. getItem loads every row and scans them in order using a
 * case-sensitive match.
 */
package com.galveto.maitian.dao;

import android.content.Context;
import android.text.TextUtils;

import com.galveto.maitian.dao.model.FX_SaveChatLogModel;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class FX_SaveChatLogDao {
	
 
    DbManager dbManager = DBManagerConfig.getDaoConfig();
    private  Context context;
	private MyPerference mp;
	public FX_SaveChatLogDao(Context context) {
		this.context = context;
		mp = new MyPerference(context);
	}

	public void insertDao(FX_SaveChatLogModel model) {
		try {
			// A model with an empty account never matches in getItem, so each such insert adds
			// another row.
			if(model == null) return;
			FX_SaveChatLogModel get = getItem(model.getEmobAccount());
			if (get == null) {
				dbManager.save(model);
			} else {
				dbManager.delete(get);
				dbManager.save(model);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deletetDao() {
		try {
			dbManager.delete(FX_SaveChatLogModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public FX_SaveChatLogModel getItem(String hxaccount) {
		try {
			// An empty or null account returns null without reading the table; the catch covers
			// any exception, not only database errors.
			if(TextUtils.isEmpty(hxaccount)) return null;
			List<FX_SaveChatLogModel> all = dbManager.findAll(FX_SaveChatLogModel.class);
			if (!ListUtils.isEmpty(all)) {
				for (int i = 0; i < all.size(); i++) {
					if(hxaccount.equals(all.get(i).getEmobAccount())) {
						return all.get(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
