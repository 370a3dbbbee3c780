/*
 * Keeps at most one FX_MyRentHouseDemondModelFx row: insertDao deletes every row of that model
 * before saving the new one, deletetDao clears them, and getConfirmDao returns the first row or
 * null.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.dao.model.FX_MyRentHouseDemondModelFx;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class FX_MyRentHouseDemondFxDao {
	
 
    DbManager dbManager = DBManagerConfig.getDaoConfig();
    private  Context context;
	public FX_MyRentHouseDemondFxDao(Context context) {
		this.context = context;
	}

	/**
	 * If save throws after the delete, the exception is only printed and the table stays empty.
	 */
	public void insertDao(FX_MyRentHouseDemondModelFx model) {
		try {
			dbManager.delete(FX_MyRentHouseDemondModelFx.class);
			dbManager.save(model);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deletetDao() {
		try {
			dbManager.delete(FX_MyRentHouseDemondModelFx.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public FX_MyRentHouseDemondModelFx getConfirmDao() {
		try {
			return  dbManager.findFirst(FX_MyRentHouseDemondModelFx.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
}
