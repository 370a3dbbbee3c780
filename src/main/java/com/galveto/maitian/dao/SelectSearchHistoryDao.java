/*
 * Keeps two capped search histories, house searches and broker searches, in the shared DBHelper
 * database. Each insert reads all stored rows and lets isAgine or isAgine2 swap a matching older
 * term for the new one. Otherwise it adds the term, dropping the first stored row once ten exist.
 * The getters reverse the stored order into reused field lists, so the newest term comes first.
 */
package com.galveto.maitian.dao;

import android.content.Context;
import android.util.Log;

import com.galveto.maitian.dao.model.SearchBrokerHistoryModel;
import com.galveto.maitian.dao.model.SearchHistoryModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class SelectSearchHistoryDao {
	private static final String TAG = SelectSearchHistoryDao.class.getSimpleName();
	/**
	 * This is public and left null by the no-argument constructor, so it must be set before any
	 * insert or read.
	 */
	public DbUtils dbUtils;
	private Context context; 
	List<SearchBrokerHistoryModel> searchList=new ArrayList<SearchBrokerHistoryModel>();
	List<SearchHistoryModel> searchListss=new ArrayList<SearchHistoryModel>();
	public SelectSearchHistoryDao() {
	
	}

	
	public SelectSearchHistoryDao(Context context) {
		dbUtils = DBHelper.getInstance(context).getDb();
		this.context = context;
	}
	
	public void insertDao(SearchHistoryModel response) {
		try {
			List<SearchHistoryModel> searchList = dbUtils.findAll(Selector.from(SearchHistoryModel.class));
				if (searchList==null) {
					dbUtils.save(response);
					
				}else if (isAgine(searchList,response)) {
					// The cap is 10: with ten rows stored, the first row findAll returns, the
					// oldest, is deleted before the new term is saved.
					if (searchList.size() < 10) {
						
						dbUtils.save(response);
					}else {
						dbUtils.delete(searchList.get(0));
						dbUtils.save(response);
					}
				}else {
					// Reached when isAgine found a match and already deleted the old row and saved
					// response; this deletes and saves response once more.
					dbUtils.delete(response);
					dbUtils.save(response);
				}
			} catch (DbException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns true when no stored term equals the new one after trimming both, so " loft " matches
	 * "loft". On a match it swaps the old row for response itself and returns false.
	 */
	public boolean isAgine(List<SearchHistoryModel> searchList, SearchHistoryModel response) {
		for (int i = 0; i < searchList.size(); i++) {
			 Log.i("tlj", i+"--"+searchList.get(i).getSearch().trim()+"--"+response.getSearch());
				if (searchList.get(i).getSearch().trim().equals(response.getSearch().trim())) {
					SearchHistoryModel infoHistoryModel=searchList.get(i);
					try {
						dbUtils.delete(infoHistoryModel);
						dbUtils.save(response);
					} catch (DbException e) {
						e.printStackTrace();
					}
					return false;
				}
		}
		return true;
	}
	

	/**
	 * 从数据库获取搜索记录，最新的在前
	 */
	public List<SearchHistoryModel> getConfirmDao() {
		List<SearchHistoryModel> searchList;
		try {
			searchList = dbUtils.findAll(Selector.from(SearchHistoryModel.class));
			if (searchList!=null) {
				// The same searchListss instance is cleared and refilled on every call, so a list
				// kept from an earlier call changes too.
				searchListss.clear();
				for (SearchHistoryModel info : searchList) {
					searchListss.add(0, info);
				}
				return searchListss;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//------------------------
	public void insertDao(SearchBrokerHistoryModel response) {
		try {
			List<SearchBrokerHistoryModel> searchList = dbUtils.findAll(Selector.from(SearchBrokerHistoryModel.class));
				if (searchList==null) {
					dbUtils.save(response);
					
				}else if (isAgine2(searchList,response)) {
					if (searchList.size() < 10) {
						
						dbUtils.save(response);
					}else {
						dbUtils.delete(searchList.get(0));
						dbUtils.save(response);
					}
				}
			} catch (DbException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 从数据库获取经纪人搜索记录，最新的在前
	 */
	public List<SearchBrokerHistoryModel> getBrokerConfirmDao() {
		List<SearchBrokerHistoryModel> searchLists;
		try {
			searchLists = dbUtils.findAll(Selector.from(SearchBrokerHistoryModel.class));
			if (searchLists!=null) {
				searchList.clear();
				for (SearchBrokerHistoryModel info : searchLists) {
					searchList.add(0, info);
				}
				return searchList;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * 判断数据的唯一性
	 */
	public boolean isAgine2(List<SearchBrokerHistoryModel> searchList, SearchBrokerHistoryModel response) {
		for (int i = 0; i < searchList.size(); i++) {
			 Log.i("tlj", i+"--"+searchList.get(i).getSearch().trim()+"--"+response.getSearch());
				if (searchList.get(i).getSearch().trim().equals(response.getSearch().trim())) {
					SearchBrokerHistoryModel infoHistoryModel=searchList.get(i);
					try {
						dbUtils.delete(infoHistoryModel);
						dbUtils.save(response);
					} catch (DbException e) {
						e.printStackTrace();
					}
					return false;
				}
		}
		return true;
	}
	
	
}
