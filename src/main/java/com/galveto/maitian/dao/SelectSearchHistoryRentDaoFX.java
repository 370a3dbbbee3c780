/*
 * Keeps the rental search history in SearchHistoryRentFXModel rows, each scoped to the city code
 * held in Constants.CITY_CODE_CURRENT when the call runs. insertDao tags the model with that city
 * and relies on isAgine to replace a row with the same trimmed text. Without a match, it adds the
 * row and holds the city's list to 15. Reads page through the current city's rows, reverse them
 * into the shared searchListss buffer and return that buffer, which the next read clears. Database
 * errors are printed and not passed on.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.Constants;
import com.galveto.maitian.dao.model.SearchHistoryRentFXModel;
import com.galveto.maitian.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SelectSearchHistoryRentDaoFX {
	
	DbManager dbManager;
	
	/**
	 * Shared result buffer returned by both getConfirmDao overloads, so callers hold the live
	 * instance.
	 */
	List<SearchHistoryRentFXModel> searchListss =new ArrayList<SearchHistoryRentFXModel>();
	
	public SelectSearchHistoryRentDaoFX(Context con) {
		dbManager = DBManagerConfig.getDaoConfig();
	}
	
	public SelectSearchHistoryRentDaoFX() {
		dbManager = DBManagerConfig.getDaoConfig();
	}
	
	/**
     * 添加搜索历史记录
     *
     */
	public void insertDao(SearchHistoryRentFXModel model) {

		try {
			// The query and the model's city tag both use this one value.
			String city = Constants.CITY_CODE_CURRENT;
			List<SearchHistoryRentFXModel> modelList = dbManager.selector(SearchHistoryRentFXModel.class).where("city", "=", city).findAll();
			if (model != null) {
				model.setCity(city);
			}
			if (modelList == null) {
				dbManager.save(model);
			} else if (isAgine(modelList, model)) {

				// With no duplicate in this city, the row is saved. Once 15 rows exist, the
				// first-returned row is dropped first, so the city keeps at most 15.
				if (modelList.size() < 15) {
					dbManager.save(model);
				} else {
					dbManager.delete(modelList.get(0));
					dbManager.save(model);
				}
			} else {
				// isAgine already swapped the stored duplicate for model; the model is then
				// deleted and saved again.
				dbManager.delete(model);
				dbManager.save(model);

			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}
	
	/**
     * 删除当前城市全部搜索历史记录
     *
     */
	public void deleteAllDao() {

		try {
			String city = Constants.CITY_CODE_CURRENT;
			// Only the current city's rows are removed; other cities' history stays.
			List<SearchHistoryRentFXModel> modelList =  dbManager.selector(SearchHistoryRentFXModel.class).where("city","=",city).findAll();
			if (modelList != null) {
				for (SearchHistoryRentFXModel searchHistoryModel : modelList) {
					dbManager.delete(searchHistoryModel);
				}
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}

	}
	
	
	/**
     * 删除搜索历史记录每一条
     *
     */
	public void deleteHistoryOneDao(SearchHistoryRentFXModel model) {
		
		try {
			String city = Constants.CITY_CODE_CURRENT;
			List<SearchHistoryRentFXModel> modelList =  dbManager.selector(SearchHistoryRentFXModel.class).where("city","=",city).findAll();
			if (modelList != null) {
				for (int i = 0; i < modelList.size(); i++) {
					// Every row of this city with equal trimmed text is deleted, not just the
					// first.
					if (modelList.get(i).getSearch().trim().equals(model.getSearch().trim())) {
						SearchHistoryRentFXModel searchHistoryModel = modelList.get(i);
						try {
							dbManager.delete(searchHistoryModel);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
     * 去重复
     *
     */
	public  boolean isAgine(List<SearchHistoryRentFXModel> modelList,SearchHistoryRentFXModel model){
		// Returns true when no row matches the trimmed text. On the first match it deletes that
		// row, saves model and returns false.
		boolean flag=true;
		for (int i = 0; i < modelList.size(); i++) {
			if (modelList.get(i).getSearch().trim().equals(model.getSearch().trim())) {
				SearchHistoryRentFXModel mo = modelList.get(i);
				try {
					dbManager.delete(mo);
					dbManager.save(model);
				} catch (DbException e) {
					e.printStackTrace();
				}
				flag=false;
				break;
			}
		}
		return flag;
	}

	/**
	 * 查询搜索历史记录，并删除与search相同的记录
	 *
	 */
	public List<SearchHistoryRentFXModel> getConfirmDao(int start, int pageSize, String search){

		try {
			String city = Constants.CITY_CODE_CURRENT;
			List<SearchHistoryRentFXModel> findAll = dbManager.selector(SearchHistoryRentFXModel.class).where("city", "=", city).limit(pageSize).offset(start).findAll();
			if (!ListUtils.isEmpty(findAll)) {
				searchListss.clear();
				for (int i = 0; i < findAll.size(); i++) {
					SearchHistoryRentFXModel m =  findAll.get(i);
					// Stored text is trimmed but search is not. Matching rows are deleted and
					// excluded, and the rest come back in reverse order.
					if (search.equals(findAll.get(i).getSearch().trim())) {
						try {
							dbManager.delete(m);
						} catch (DbException e) {
							e.printStackTrace();
						}
					} else {
						searchListss.add(0, m);
					}
				}
				return searchListss;
			} else {
				// Null, rather than an empty list, for an empty page; an error also gives null.
				return null;
			}
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}

	}


	/**
     * 查询搜索历史记录
     *
     */
	public List<SearchHistoryRentFXModel> getConfirmDao(int start, int pageSize) {

		try {
			String city = Constants.CITY_CODE_CURRENT;
			List<SearchHistoryRentFXModel> shmList = dbManager.selector(SearchHistoryRentFXModel.class).where("city", "=", city).limit(pageSize).offset(start).findAll();
			if (shmList != null) {
				searchListss.clear();
				for (SearchHistoryRentFXModel m : shmList) {
					searchListss.add(0, m);
				} return searchListss;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
    
}
