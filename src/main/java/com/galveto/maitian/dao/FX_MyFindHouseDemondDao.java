/*
 * Stores the user's house-finding demand as model rows through the shared DbManager, with replace,
 * delete and read-first operations.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.dao.model.FX_MyFindHouseDemondModel;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class FX_MyFindHouseDemondDao {
	
 
    DbManager dbManager = DBManagerConfig.getDaoConfig();
    private  Context context;
    
	private static final String TAG = FX_MyFindHouseDemondDao.class.getSimpleName();
	public FX_MyFindHouseDemondDao(Context context) {
		this.context = context;
	}

	/**
	 * If no row has id 0, the whole table is cleared before saving; if that row exists, only it is
	 * removed, so rows with other ids survive.
	 */
	public void insertDao(FX_MyFindHouseDemondModel model) {
		try {
			FX_MyFindHouseDemondModel get = dbManager.findById(FX_MyFindHouseDemondModel.class, 0);
			if(get == null) {
				dbManager.delete(FX_MyFindHouseDemondModel.class);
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
			// Removes only the row with id 0; rows with other ids stay, and getConfirmDao can
			// still return one of them.
			FX_MyFindHouseDemondModel object = dbManager.findById(FX_MyFindHouseDemondModel.class, 0);
			if (object != null) {
				dbManager.delete(object);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public FX_MyFindHouseDemondModel getConfirmDao() {
		try {
			return  dbManager.findFirst(FX_MyFindHouseDemondModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
}
