/*
 * Keeps local search histories in the xUtils database. One table holds SearchHistoryModel rows
 * split by a secOrRent value, and a second table holds broker searches. Inserts go through isAgine
 * or isAgine2, which replace a stored row that has the same trimmed search text. Otherwise the new
 * row is added, and the first row the query returned is dropped once a cap is reached: 15 rows, 10
 * for brokers, and no cap for secOrRent 3. Reads refill the shared list fields in reverse of query
 * order and return those same list objects, so each later read clears what an earlier caller
 * holds. Database errors are printed and swallowed.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.Constants;
import com.galveto.maitian.dao.model.FX_SearchBrokerHistoryModel;
import com.galveto.maitian.dao.model.SearchBrokerHistoryModel;
import com.galveto.maitian.dao.model.SearchHistoryModel;
import com.galveto.maitian.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SelectSearchHistoryDaoN {
	
	/**
	 * Both constructors set this from DBManagerConfig, and every method below relies on it.
	 */
	DbManager dbManager;
	
	/**
	 * Result buffers reused across calls: the read methods clear and refill them and return the
	 * same instance, not a copy.
	 */
	List<SearchBrokerHistoryModel> searchList = new ArrayList<SearchBrokerHistoryModel>();
	List<FX_SearchBrokerHistoryModel> searchListFX = new ArrayList<FX_SearchBrokerHistoryModel>();
	List<SearchHistoryModel> searchListss =new ArrayList<SearchHistoryModel>();
	
	public SelectSearchHistoryDaoN(Context con) {
		dbManager = DBManagerConfig.getDaoConfig();
	}
	
	public SelectSearchHistoryDaoN() {
		dbManager = DBManagerConfig.getDaoConfig();
	}
	
	/**
     * 添加搜索历史记录 (二手房，租房共用)
     *
     */
	public void insertDao(SearchHistoryModel model, int secOrRent) {

		try {
			// Rows are loaded only for this category, so the duplicate check and the cap only
			// count rows with the same secOrRent.
			List<SearchHistoryModel> modelList = dbManager.selector(SearchHistoryModel.class).where("secOrRent", "=", secOrRent).findAll();
			model.setSecOrRent(secOrRent);
			if (modelList == null) {
				dbManager.save(model);
			} else if (isAgine(modelList, model)) {
					// Reached only when isAgine found no row with the same trimmed text; category
					// 3 is saved with no size limit.
					if (secOrRent == 3) {
						dbManager.save(model);
					} else{
						if (modelList.size() < 15) {
							dbManager.save(model);
						} else {
							// At the cap, the first row the query returned is removed before
							// saving, so 15 stored rows stay 15.
							dbManager.delete(modelList.get(0));
							dbManager.save(model);
						}
					}
			} else {
				// Here isAgine has already deleted the matching row and saved model; the model is
				// then deleted and saved once more.
				dbManager.delete(model);
				dbManager.save(model);

			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}
	
	/**
     * 删除全部搜索历史记录(二手房，租房共用)
     *
     */
	public void deleteAllDao(int secOrRent) {

		try {
			List<SearchHistoryModel> modelList = new ArrayList<>();
			// Category 3 is also narrowed to the current city code, matching how getConfirmDao
			// reads it; other categories span all cities.
			if (secOrRent == 3) {
				modelList =  dbManager.selector(SearchHistoryModel.class).where("secOrRent", "=", secOrRent).and("citycode", "=", Constants.CITY_CODE_CURRENT).findAll();
			} else {
				modelList =  dbManager.selector(SearchHistoryModel.class).where("secOrRent", "=", secOrRent).findAll();
			}

			if (modelList != null) {
				for (SearchHistoryModel searchHistoryModel : modelList) {
					dbManager.delete(searchHistoryModel);
				}
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}

	}
	
	
	/**
     * 删除搜索历史记录每一条(二手房，租房共用)
     *
     */
	public void deleteHistoryOneDao(SearchHistoryModel model, int secOrRent) {
		
		try {
			List<SearchHistoryModel> modelList = new ArrayList<>();
			if (secOrRent == 3) {
				modelList =  dbManager.selector(SearchHistoryModel.class).where("secOrRent", "=", secOrRent).and("citycode", "=", Constants.CITY_CODE_CURRENT).findAll();
			} else {
				modelList =  dbManager.selector(SearchHistoryModel.class).where("secOrRent", "=", secOrRent).findAll();
			}

			if (modelList != null) {
				for (int i = 0; i < modelList.size(); i++) {
					// Both sides are trimmed and the loop does not stop at the first hit, so every
					// stored copy of the text is removed. Each delete has its own catch, so one
					// failure does not end the loop.
					if (modelList.get(i).getSearch().trim().equals(model.getSearch().trim())) {
						SearchHistoryModel mo = modelList.get(i);
						try {
							dbManager.delete(mo);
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
	
	//(二手房，经纪人)
	public void deleteItemDao(SearchBrokerHistoryModel model){
		// A null model does nothing. Unlike the other history methods, texts are compared
		// untrimmed and across the whole broker table.
		if (model != null) {
			try {
				List<SearchBrokerHistoryModel> modelList = dbManager.findAll(SearchBrokerHistoryModel.class);
				if (modelList != null) {
					for (SearchBrokerHistoryModel m : modelList) {
						if (model.getSearch().equals(m.getSearch())) {
							dbManager.delete(m);
						}
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
     * 去重复(二手房，租房共用)
     *
     */
	public  boolean isAgine(List<SearchHistoryModel> modelList,SearchHistoryModel model){
		// Has side effects. On the first row whose trimmed text equals the model's, it deletes
		// that row, saves model and returns false; with no match it writes nothing and returns
		// true.
		boolean flag=true;
		for (int i = 0; i < modelList.size(); i++) {
			if (modelList.get(i).getSearch().trim().equals(model.getSearch().trim())) {
				SearchHistoryModel mo = modelList.get(i);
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
	 * 查询搜索历史记录，并删除与search相同的记录 (二手房，租房共用)
	 *
	 */
	public List<SearchHistoryModel> getConfirmDao(int start, int pageSize, String search){

		try {
			// No secOrRent or city filter: the page is taken from all history rows, starting at
			// offset start, with at most pageSize rows.
			List<SearchHistoryModel> findAll = dbManager.selector(SearchHistoryModel.class).limit(pageSize).offset(start).findAll();
			if (!ListUtils.isEmpty(findAll)) {
				searchListss.clear();
				for (int i = 0; i < findAll.size(); i++) {
					SearchHistoryModel m =  findAll.get(i);
					// The argument is compared untrimmed against trimmed stored text. Matching
					// rows are deleted and left out of the result; for example, rows [a, b, c]
					// with search b give [c, a].
					if (search.equals(findAll.get(i).getSearch().trim())) {
						try {
							dbManager.delete(m);
						} catch (DbException e) {
							e.printStackTrace();
						}
					} else {
						searchListss.add(0,m);
					}
				}
				return searchListss;
			} else {
				// Null, not an empty list, for an empty page; a failed query also gives null.
				return null;
			}
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}

	}

	
	/**
     * 查询搜索历史记录 (二手房，租房共用)
     *
     */
	public List<SearchHistoryModel> getConfirmDao(int start, int pageSize, int secOrRent){
		
		try {
			if (secOrRent == 3) {
				// Category 3 ignores start and pageSize and filters by the current city code
				// instead.
				List<SearchHistoryModel> shmList = dbManager.selector(SearchHistoryModel.class).where("secOrRent", "=", secOrRent).and("citycode","=",Constants.CITY_CODE_CURRENT).findAll();
				if (shmList != null) {
					searchListss.clear();
					for (SearchHistoryModel m : shmList) {
						searchListss.add(0,m);
					}
					// After reversing, only the first 10 are returned, so 12 rows give the last 10
					// in reverse order. subList is a view over the shared buffer.
					if (searchListss.size() > 10) {
						return searchListss.subList(0, 10);
					}
					return searchListss;
				}
			} else {
				// Other categories are paged but not limited to a city.
				List<SearchHistoryModel> shmList = dbManager.selector(SearchHistoryModel.class).where("secOrRent", "=", secOrRent).limit(pageSize).offset(start).findAll();
				if (shmList != null) {
					searchListss.clear();

					for (SearchHistoryModel m : shmList) {
						searchListss.add(0,m);
					} return searchListss;
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Also reached when the query returns null.
		return null;
	}
	
	//二手房，经纪人
	public void insertDao(SearchBrokerHistoryModel model){
		try {
			// The whole broker table is read, with no category or city filter.
			List<SearchBrokerHistoryModel> modelList = dbManager.selector(SearchBrokerHistoryModel.class).findAll();
			if (modelList == null) {
				dbManager.save(model);
			} else if (isAgine2(modelList, model)) {
				// Broker history is capped at 10 rows; a duplicate is handled entirely inside
				// isAgine2.
				if (modelList.size() < 10) {
					dbManager.save(model);
				} else {
					dbManager.delete(modelList.get(0));
					dbManager.save(model);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public List<SearchBrokerHistoryModel> getBrokerConfirmDao(){
		
		try {
			// All broker rows, in reverse of query order, with no paging.
			List<SearchBrokerHistoryModel> shmList = dbManager.selector(SearchBrokerHistoryModel.class).findAll();
			if (shmList != null) {
				searchList.clear();
				for (SearchBrokerHistoryModel m : shmList) {
					searchList.add(0,m);
				}
				return searchList;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public List<SearchBrokerHistoryModel> getBrokerConfirmDao(int start,int pageSize){
		try {
			List<SearchBrokerHistoryModel> shmList = dbManager.selector(SearchBrokerHistoryModel.class).limit(pageSize).offset(start).findAll();
			if (shmList != null) {
				searchList.clear();
				for (SearchBrokerHistoryModel m : shmList) {
					searchList.add(0,m);
				}
				return searchList;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	
	
	public void deleteBrokerHistoryAllDao() {
		
		try {
			List<SearchBrokerHistoryModel> modelList = dbManager.selector(SearchBrokerHistoryModel.class).findAll();
			if (modelList != null) {
				for (SearchBrokerHistoryModel searchHistoryModel : modelList) {
					dbManager.delete(searchHistoryModel);
				}
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same replace-on-match logic as isAgine, applied to broker rows with a trimmed comparison.
	 */
	public boolean isAgine2(List<SearchBrokerHistoryModel> modelList,SearchBrokerHistoryModel model){
		boolean flag=true;
		for (int i = 0; i < modelList.size(); i++) {
			if (modelList.get(i).getSearch().trim().equals(model.getSearch().trim())) {
				SearchBrokerHistoryModel mo = modelList.get(i);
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
}
