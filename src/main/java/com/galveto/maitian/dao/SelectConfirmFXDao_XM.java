/*
 * Caches one SelectConfirmFXModel_XM record in the shared database. Inserting clears earlier data
 * and then saves the given model; deleting and reading act on the first row found. Database errors
 * are only printed.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.dao.model.SelectConfirmFXModel_XM;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * @Description 厦门城市特有房源存储
 *
 */
public class SelectConfirmFXDao_XM {
	DbManager dbManager=DBManagerConfig.getDaoConfig();

	private Context context;
	private static final String TAG = SelectConfirmFXDao_XM.class.getSimpleName();

	public SelectConfirmFXDao_XM(Context context) {
		super();
		this.context = context;
	}	

	/***
	 * 添加一条 记录 
	 */
	public void insertDao(SelectConfirmFXModel_XM scm) {
		try {
			// When no row has id 0, the whole SelectConfirmFXModel_XM table is cleared before
			// saving; otherwise only the id-0 row is deleted. The model keeps its own id.
			SelectConfirmFXModel_XM mModel = dbManager.findById(SelectConfirmFXModel_XM.class,0);
			if(mModel==null){
				dbManager.delete(SelectConfirmFXModel_XM.class);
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
	 * 删除 的 缓存信息
	 */
	public void deletetDao() {
		try {
			// findFirst rather than an id lookup, so the row removed may have any id.
			SelectConfirmFXModel_XM mModel =dbManager.findFirst(SelectConfirmFXModel_XM.class);
			if (mModel!=null) {
				dbManager.delete(mModel);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


	/***
	 * 获取缓存信息
	 */
	public SelectConfirmFXModel_XM getConfirmDao() {
		try {
			// Null when the table is empty or the query throws.
			return dbManager.findFirst(SelectConfirmFXModel_XM.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

}
