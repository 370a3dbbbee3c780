/*
 * Keeps a per-city search history in the xUtils database. Every query filters on the city column
 * equal to Constants.CITY_CODE_CURRENT, and insertDao stamps that city on the model before saving.
 * New text either replaces a row with the same trimmed text through isAgine or is appended; once
 * fifteen rows exist for the city, the first row returned is evicted. Paged reads return rows in
 * reverse of query order, and one variant also deletes and omits rows whose text equals a given
 * input.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.Constants;
import com.galveto.maitian.dao.model.SearchHistoryFXModel;
import com.galveto.maitian.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SelectSearchHistoryDaoFX {
	
	DbManager dbManager;
	
	public SelectSearchHistoryDaoFX(Context mContext){
		dbManager = DBManagerConfig.getDaoConfig();

	}
	
	public SelectSearchHistoryDaoFX(){
		dbManager = DBManagerConfig.getDaoConfig();
	}
	///插入操作
	public void insertDao(SearchHistoryFXModel model){
		List<SearchHistoryFXModel> allHistoryList ;
		try {
			String cityCode = Constants.CITY_CODE_CURRENT;
			// The read happens before the model gets its city, but both use the same code, so the
			// new row lands in the list it was compared with.
			allHistoryList = dbManager.selector(SearchHistoryFXModel.class).where("city", "=", cityCode).findAll();
			if (model != null) {
				model.setCity(cityCode);
			}
			if (allHistoryList == null) {
				/*无数据直接插入*/
				try {
					dbManager.save(model);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}else {
				if (isAgine(allHistoryList,model)) {
					// The limit is fifteen per city: with fifteen stored, the first row returned
					// is deleted before the new one is saved, so the count stays at fifteen.
					if (allHistoryList.size() < 15) {
						/*数据没有满时直接保存*/
						try {
							dbManager.save(model);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}else {
						/*数据满时删除之前数据，并保存本条*/
						SearchHistoryFXModel item = allHistoryList.get(0);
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
						// isAgine has already deleted the matching row and saved model; this
						// branch deletes and saves the model again.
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
	///删除当前城市的全部历史记录
	public void deleteAllDao(){
		List<SearchHistoryFXModel> allHistoryList;
		try {
			String cityCode = Constants.CITY_CODE_CURRENT;
			allHistoryList = dbManager.selector(SearchHistoryFXModel.class).where("city", "=", cityCode).findAll();
			if (allHistoryList != null) {
				for (SearchHistoryFXModel searchHitoryModels : allHistoryList) {
					dbManager.delete(searchHitoryModels);
				}
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
	}
	public void deleteHistoryOneDao(SearchHistoryFXModel historyOneModel){
		List<SearchHistoryFXModel> allHistoryList;
		try {
			String cityCode = Constants.CITY_CODE_CURRENT;
			// Only rows of the current city are candidates, so equal text stored under another
			// city survives.
			allHistoryList = dbManager.selector(SearchHistoryFXModel.class).where("city", "=", cityCode).findAll();
			if (allHistoryList != null) {
				for (int i = 0; i < allHistoryList.size(); i++) {
					if (allHistoryList.get(i).getSearch().trim().equals(historyOneModel.getSearch().trim())) {
						SearchHistoryFXModel item = allHistoryList.get(i);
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
	////验证是否复盖
	public boolean isAgine(List<SearchHistoryFXModel> allHistoryList,SearchHistoryFXModel model){
		for (int i = 0; i < allHistoryList.size(); i++) {
			if (allHistoryList.get(i).getSearch().trim().equals(model.getSearch().trim())) {
				SearchHistoryFXModel item = allHistoryList.get(i);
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
	 * Shared by both getConfirmDao variants and refilled on each call, so an earlier returned list
	 * changes when either runs again.
	 */
	List<SearchHistoryFXModel> searchListss = new ArrayList<SearchHistoryFXModel>();
	///分页
	public List<SearchHistoryFXModel> getConfirmDao(int offset, int rows, String input){
		List<SearchHistoryFXModel> allHistoryList;
		try {
			String cityCode = Constants.CITY_CODE_CURRENT;
			allHistoryList = dbManager.selector(SearchHistoryFXModel.class).where("city", "=", cityCode).limit(rows).offset(offset).findAll();
			// When ListUtils reports the page empty, null is returned, as for a failed query.
			if (!ListUtils.isEmpty(allHistoryList)) {
				searchListss.clear();
				for (int i = 0; i < allHistoryList.size(); i++) {

					SearchHistoryFXModel searchHistoryFXModel = allHistoryList.get(i);
					// Only the stored text is trimmed, so an input with surrounding spaces never
					// matches. A match is deleted from the database and left out: input "park" on
					// page [park, lake] returns [lake].
					if (input.equals(allHistoryList.get(i).getSearch().trim())){

						try {
							dbManager.delete(searchHistoryFXModel);
						} catch (DbException e) {
							e.printStackTrace();
						}

					}else {
						// Index 0 insertion reverses order: kept rows A, B, C come back as C, B,
						// A.
						searchListss.add(0, searchHistoryFXModel);
					}

			    }
				return searchListss;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}



	public List<SearchHistoryFXModel> getConfirmDao(int offset, int rows){
		List<SearchHistoryFXModel> allHistoryList;
		try {
			String cityCode = Constants.CITY_CODE_CURRENT;
			allHistoryList = dbManager.selector(SearchHistoryFXModel.class).where("city", "=", cityCode).limit(rows).offset(offset).findAll();
			if (allHistoryList != null) {
				searchListss.clear();
				for (SearchHistoryFXModel item: allHistoryList) {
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
