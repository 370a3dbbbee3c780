/*
 * Keeps at most one rent-demand row by clearing the table before each save, and reads it back with
 * findFirst through the shared DbManager.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.dao.model.FX_MyRentHouseDemondModel;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class FX_MyRentHouseDemondDao {
	
 
    DbManager dbManager = DBManagerConfig.getDaoConfig();
    private  Context context;
	public FX_MyRentHouseDemondDao(Context context) {
		this.context = context;
	}

	public void insertDao(FX_MyRentHouseDemondModel model) {
		try {
			dbManager.delete(FX_MyRentHouseDemondModel.class);
			dbManager.save(model);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deletetDao() {
		try {
			dbManager.delete(FX_MyRentHouseDemondModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null both when the table is empty and when the query throws, so callers cannot tell
	 * the two cases apart.
	 */
	public FX_MyRentHouseDemondModel getConfirmDao() {
		try {
			return  dbManager.findFirst(FX_MyRentHouseDemondModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
}
