/*
 * Caches one SelectConfirmModel_BJ record in the shared database. Inserting clears earlier data
 * and then saves the given model; deleting and reading act on the first row found. Database errors
 * are only printed.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.dao.model.SelectConfirmModel_BJ;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * @Description 北京城市特有房源存储
 *
 */
public class SelectConfirmFXDao_BJ {
	DbManager dbManager=DBManagerConfig.getDaoConfig();

	private Context context;
	private static final String TAG = SelectConfirmFXDao_BJ.class.getSimpleName();

	public SelectConfirmFXDao_BJ(Context context) {
		super();
		this.context = context;
	}	

	/***
	 * 添加一条 记录 
	 */
	public void insertDao(SelectConfirmModel_BJ scm) {
		try {
			// When no row has id 0, every SelectConfirmModel_BJ row is deleted before saving;
			// otherwise only the id-0 row is. The model keeps its own id.
			SelectConfirmModel_BJ mModel = dbManager.findById(SelectConfirmModel_BJ.class,0);
			if(mModel==null){
				dbManager.delete(SelectConfirmModel_BJ.class);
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
			SelectConfirmModel_BJ mModel =dbManager.findFirst(SelectConfirmModel_BJ.class);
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
	public SelectConfirmModel_BJ getConfirmDao() {
		try {
			// Null when the table is empty or the query throws.
			return dbManager.findFirst(SelectConfirmModel_BJ.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

}
