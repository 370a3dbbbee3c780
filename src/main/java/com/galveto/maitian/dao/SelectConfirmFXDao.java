/*
 * Keeps SelectConfirmFXModel filter records in four fixed slots of the shared database. Slots 0
 * and 1 hold general filters and slots 2 and 3 hold school filters. Constants.CITY_CODE_CURRENT is
 * read on every call, so after a city switch the same methods act on the other slot. deletetDao
 * and deletetSchoolDao clear both cities' slots together, while getConfirmDaoById reads any slot
 * directly. Database errors are printed, and the getters then return null.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.Constants;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 分销筛选条件缓存的 Dao 方法 (福州 uid 0/2，其他城市 uid 1/3)
 *         
 */
public class SelectConfirmFXDao {
	DbManager dbManager=DBManagerConfig.getDaoConfig();

	private Context context;
	private static final String TAG = SelectConfirmFXDao.class.getSimpleName();

	public SelectConfirmFXDao(Context context) {
		super();
		this.context = context;
	}	

	/***
	 * 按当前城市添加一条 记录
	 */ 
	public void insertDao(SelectConfirmFXModel scm) {
		// Example: with the current city equal to XM_CODE, slot 1 is replaced. The old row is
		// deleted before the save so the save does not meet an existing row with that id.
		try {
			SelectConfirmFXModel mModel=null;
			if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
				mModel = dbManager.findById(SelectConfirmFXModel.class,0);
				scm.setUid(0);
			}else{
				mModel = dbManager.findById(SelectConfirmFXModel.class,1);
				scm.setUid(1);
			}
			if(mModel==null){
				dbManager.save(scm);
			}else{
				dbManager.delete(mModel);
				dbManager.save(scm);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/***
	 * 添加一条 记录
	 */
	public void insertDao(SelectConfirmFXModel scm, int enterType) {
		// Unlike the one-argument form, this saves with whatever uid scm already carries and
		// removes nothing first.
		try {
			dbManager.save(scm);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public void insertSchoolDao(SelectConfirmFXModel scm, int enterType) {
		try {
			// School filters go to slot 2 for FZ_CODE and slot 3 for any other city; saveOrUpdate
			// replaces an existing row in place.
			if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
				scm.setUid(2);
			}else{
				scm.setUid(3);
			}
			dbManager.saveOrUpdate(scm);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


	/***
	 * 删除 uid 0 和 1 的缓存信息
	 */
	public void deletetDao() {
		try {
			// Clears both general slots whichever city is current.
			SelectConfirmFXModel mModel1 = dbManager.findById(SelectConfirmFXModel.class,0);
			SelectConfirmFXModel mModel2 = dbManager.findById(SelectConfirmFXModel.class,1);
			if (mModel1!=null) {
				dbManager.delete(mModel1);
			}
			if (mModel2!=null) {
				dbManager.delete(mModel2);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/***
	 * 删除学区的缓存信息 (uid 2 和 3)
	 */
	public void deletetSchoolDao() {
		try {
			SelectConfirmFXModel mModel1 = dbManager.findById(SelectConfirmFXModel.class,2);
			SelectConfirmFXModel mModel2 = dbManager.findById(SelectConfirmFXModel.class,3);
			if (mModel1!=null) {
				dbManager.delete(mModel1);
			}
			if (mModel2!=null) {
				dbManager.delete(mModel2);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


	/***
	 * 获取当前城市的信息
	 */
	public SelectConfirmFXModel getConfirmDao() {
		try {
			// Picks the slot the same way insertDao does, so after a city switch this returns that
			// city's own record, or null if none was saved.
			if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
				return dbManager.findById(SelectConfirmFXModel.class,0);
			}else{
				return dbManager.findById(SelectConfirmFXModel.class,1);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public SelectConfirmFXModel getSchoolConfirmDao() {
		try {
			if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
				return dbManager.findById(SelectConfirmFXModel.class,2);
			}else{
				return dbManager.findById(SelectConfirmFXModel.class,3);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads a slot by raw id, for example 2 for the FZ school filters, whichever city is current.
	 */
	public SelectConfirmFXModel getConfirmDaoById(int uId) {
		try {
			return dbManager.findById(SelectConfirmFXModel.class,uId);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	
}
