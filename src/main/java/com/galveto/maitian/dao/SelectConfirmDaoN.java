/*
 * Stores two filter records of SelectConfirmModel in the database returned by
 * DBManagerConfig.getDaoConfig(). Each insert forces its slot's uid onto the model and removes any
 * existing row at that slot first, so at most one row per slot remains. The getters and deletes
 * look up by that fixed id; a missing row yields null or a no-op, and database errors are only
 * printed.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.dao.model.SelectConfirmModel;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 筛选条件缓存的 Dao 方法 (uid 0 与 uid 1 两条记录)
 *
 */
public class SelectConfirmDaoN {
	/**
	 * Obtained once for each instance of this dao.
	 */
	DbManager dbManager=DBManagerConfig.getDaoConfig();
	
	private Context context;
	private static final String TAG = SelectConfirmDaoN.class.getSimpleName();
	
	public SelectConfirmDaoN(Context context) {
		super();
		this.context = context;
	}
	
	/***
	 * 添加一条 记录 (uid 0)
	 */
	public void insertDao(SelectConfirmModel scm) {
		try {
			// setUid(0) overrides whatever uid the caller set. Deleting the old row first keeps
			// the plain save from meeting an existing row with the same id.
			SelectConfirmModel mModel = dbManager.findById(SelectConfirmModel.class,0);
			scm.setUid(0);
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
	 * 添加一条 记录 (uid 1)
	 */
	public void insertDao(SelectConfirmModel scm, int uid) {
		try {
			// When slot 1 is empty, saveOrUpdate is used; otherwise the old row is deleted and the
			// model saved. Either way one row with uid 1 remains.
			SelectConfirmModel mModel = dbManager.findById(SelectConfirmModel.class,1);
			scm.setUid(1);
			if(mModel==null){
				dbManager.saveOrUpdate(scm);
			}else{
				dbManager.delete(mModel);
				dbManager.save(scm);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	
	/***
	 * 删除 uid 0 的缓存信息
	 */
	public void deletetDao() {
		try {
			// A missing record makes this a no-op.
			SelectConfirmModel mModel = dbManager.findById(SelectConfirmModel.class,0);
			if (mModel!=null) {
				dbManager.delete(mModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/***
	 * 删除 uid 1 的缓存信息
	 */
	public void deletetDao(int uid) {
		try {
			SelectConfirmModel mModel = dbManager.findById(SelectConfirmModel.class,1);
			if (mModel!=null) {
				dbManager.delete(mModel);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	
	/***
	 * 获取 uid 0 的信息
	 */
	public SelectConfirmModel getConfirmDao() {
		try {
			// Returns null when no row has uid 0 or when the lookup throws.
			return dbManager.findById(SelectConfirmModel.class,0);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	/***
	 * 获取 uid 1 的信息
	 */
	public SelectConfirmModel getConfirmDao(int uid) {
		try {
			return dbManager.findById(SelectConfirmModel.class,1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	

	
}
