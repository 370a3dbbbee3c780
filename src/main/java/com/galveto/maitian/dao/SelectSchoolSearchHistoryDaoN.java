/*
 * Keeps a bounded history of school searches in the xUtils database, one row per trimmed search
 * text. insertDao reads all rows and, through isAgine, either replaces a row with the same text or
 * appends; once ten rows exist it first removes the first row returned. The delete methods remove
 * rows by text or all at once, and getConfirmDao returns rows in reverse of query order. Only the
 * Context constructor sets dbManager.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.dao.model.SearchBrokerHistoryModel;
import com.galveto.maitian.dao.model.SearchSchoolHistoryModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SelectSchoolSearchHistoryDaoN {
	
	DbManager dbManager;
	public SelectSchoolSearchHistoryDaoN(Context mContext){
		// dbManager comes from the shared DBManagerConfig; the Context argument itself is not
		// used.
		dbManager = DBManagerConfig.getDaoConfig();
		
	}
	
	public SelectSchoolSearchHistoryDaoN(){
	}
	///插入操作
	public void insertDao(SearchSchoolHistoryModel model){
		List<SearchSchoolHistoryModel> allHistoryList ;
		try {
			allHistoryList = dbManager.selector(SearchSchoolHistoryModel.class).findAll();
			if (allHistoryList == null) {
				/*无数据直接插入*/
				try {
					dbManager.save(model);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}else {
				// isAgine is not a pure check: when it finds a match, it has already deleted that
				// row and saved model before returning false.
				if (isAgine(allHistoryList,model)) {
					// With fewer than ten rows, the model is appended: the tenth distinct search
					// finds nine stored and is simply saved. The eleventh finds ten and first
					// deletes the first row returned.
					if (allHistoryList.size() < 10) {
						/*数据没有满时直接保存*/
						try {
							dbManager.save(model);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}else {
						/*数据满时删除之前数据，并保存本条*/
						SearchSchoolHistoryModel item = allHistoryList.get(0);
						try {
							dbManager.delete(item);
							dbManager.save(model);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				}else {
					/*重复删除之前的数据*/
					try {
						// Reached only after isAgine has replaced the match; the model row is then
						// deleted and saved once more.
						dbManager.delete(model);
						dbManager.save(model);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (DbException e2) {
			e2.printStackTrace();
		}
		
	}
	///删除全部历史记录
	public void deleteAllDao(){
		List<SearchSchoolHistoryModel> allHistoryList;
		try {
			allHistoryList = dbManager.findAll(SearchSchoolHistoryModel.class);
			if (allHistoryList != null) {
				for (SearchSchoolHistoryModel searchSchoolHistoryModels : allHistoryList) {
					dbManager.delete(searchSchoolHistoryModels);
				}
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
	}
	public void deleteHistoryOneDao(SearchSchoolHistoryModel historyOneModel){
		List<SearchSchoolHistoryModel> allHistoryList;
		try {
			allHistoryList = dbManager.selector(SearchSchoolHistoryModel.class).findAll();
			if (allHistoryList != null) {
				for (int i = 0; i < allHistoryList.size(); i++) {
					// Every row whose trimmed text equals the trimmed target is removed, not just
					// the first.
					if (allHistoryList.get(i).getSearch().trim().equals(historyOneModel.getSearch().trim())) {
						SearchSchoolHistoryModel item = allHistoryList.get(i);
						try {
							dbManager.delete(item);
						} catch (DbException e) {
							e.printStackTrace();
						}
						
					}
				}
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		
	}
	///删除单条历史记录
	public void deleteItemDao(SearchBrokerHistoryModel b){
		// This method works on the broker history table and matches rows by the model's equals.
		if (b != null) {
			List<SearchBrokerHistoryModel> list;
			try {
				list = dbManager.findAll(SearchBrokerHistoryModel.class);
				if (list != null) {
					for (SearchBrokerHistoryModel searchBrokerHistoryModel : list) {
						if (b.equals(searchBrokerHistoryModel)) {
							dbManager.delete(searchBrokerHistoryModel);
						}
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	////验证是否复盖
	public boolean isAgine(List<SearchSchoolHistoryModel> allHistoryList,SearchSchoolHistoryModel model){
		for (int i = 0; i < allHistoryList.size(); i++) {
			if (allHistoryList.get(i).getSearch().trim().equals(model.getSearch().trim())) {
				SearchSchoolHistoryModel item = allHistoryList.get(i);
				try {
					/*相同时，先删除原有的，再保存新数据，改变原有数据的时间*/
					dbManager.delete(item);
					dbManager.save(model);
				} catch (DbException e) {
					e.printStackTrace();
				}
				return false;
			}
		}
		return true;
	}


	/**
	 * Shared result list: each getConfirmDao call clears and refills it, so a list returned
	 * earlier changes under its holder.
	 */
	List<SearchSchoolHistoryModel> searchListss = new ArrayList<SearchSchoolHistoryModel>();
	///查询数据库能查到的所有历史记录
	public List<SearchSchoolHistoryModel> getConfirmDao(){
		try {
			List<SearchSchoolHistoryModel> allHistoryList = dbManager.findAll(SearchSchoolHistoryModel.class);
			if (allHistoryList != null) {
				searchListss.clear();
				for (SearchSchoolHistoryModel item: allHistoryList) {
					// Inserting at index 0 reverses the query order: rows A, B, C come back as C,
					// B, A.
					searchListss.add(0, item);
				}
				return searchListss;
			}
		} catch (DbException e) {
				e.printStackTrace();
		}
		return null;
	}
	///分页
	public List<SearchSchoolHistoryModel> getConfirmDao(int offset, int rows){
		List<SearchSchoolHistoryModel> allHistoryList;
		try {
			// Paging is applied in the database before the reversal, so offset 0 with rows 5
			// yields the first five returned rows, last one first.
			allHistoryList = dbManager.selector(SearchSchoolHistoryModel.class).limit(rows).offset(offset).findAll();
			if (allHistoryList != null) {
				searchListss.clear();
				for (SearchSchoolHistoryModel item: allHistoryList) {
					searchListss.add(0, item);
			    }
				return searchListss;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
}
