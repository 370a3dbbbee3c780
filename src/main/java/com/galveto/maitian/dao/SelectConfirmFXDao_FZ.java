/*
 * Caches one SelectConfirmFXModel_FZ record in the shared database. Inserting clears earlier data
 * and then saves the given model; deleting and reading act on the first row found. Database errors
 * are only printed.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.dao.model.SelectConfirmFXModel_FZ;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * @Description 福州城市特有房源存储
 *
 */
public class SelectConfirmFXDao_FZ {
	DbManager dbManager=DBManagerConfig.getDaoConfig();

	private Context context;
	private static final String TAG = SelectConfirmFXDao_FZ.class.getSimpleName();

	public SelectConfirmFXDao_FZ(Context context) {
		super();
		this.context = context;
	}	

	/***
	 * 添加一条 记录 
	 */
	public void insertDao(SelectConfirmFXModel_FZ scm) {
		try {
			// When no row has id 0, the whole SelectConfirmFXModel_FZ table is cleared before
			// saving; otherwise only the id-0 row is deleted. The model keeps its own id.
			SelectConfirmFXModel_FZ mModel = dbManager.findById(SelectConfirmFXModel_FZ.class,0);
			if(mModel==null){
				dbManager.delete(SelectConfirmFXModel_FZ.class);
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
			SelectConfirmFXModel_FZ mModel =dbManager.findFirst(SelectConfirmFXModel_FZ.class);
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
	public SelectConfirmFXModel_FZ getConfirmDao() {
		try {
			// Null when the table is empty or the query throws.
			return dbManager.findFirst(SelectConfirmFXModel_FZ.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

}
