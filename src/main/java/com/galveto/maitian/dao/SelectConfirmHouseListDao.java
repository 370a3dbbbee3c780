/*
 * Stores SelectConfirmHouseListModel records in the shared database. Insert and delete act on the
 * row with id 0, while the read returns whichever row comes first. Database errors are only
 * printed.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.dao.model.SelectConfirmHouseListModel;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SelectConfirmHouseListDao {

	DbManager dbManager=DBManagerConfig.getDaoConfig();
	
	private Context context;
	private static final String TAG = SelectConfirmHouseListDao.class.getSimpleName();

	public SelectConfirmHouseListDao(Context context) {
		super();
		this.context = context;
	}
	
	/***
	 * 添加一条 记录 (替换 id 0 的记录)
	 */
	public void insertDao(SelectConfirmHouseListModel model) {
		try {
			// Only the id-0 row is removed; the given model keeps its own id, and rows with other
			// ids stay in place.
			SelectConfirmHouseListModel mModel = dbManager.findById(SelectConfirmHouseListModel.class,0);
			if(mModel==null){
				dbManager.save(model);
			}else{
				dbManager.delete(mModel);
				dbManager.save(model);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 删除 id 0 的缓存信息
	 */
	public void deletetDao() {
		try {
			// Removes only the id-0 row; a missing row makes this a no-op.
			SelectConfirmHouseListModel mModel = dbManager.findById(SelectConfirmHouseListModel.class,0);
			if (mModel!=null) {
				dbManager.delete(mModel);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/***
	 * 获取第一条缓存信息
	 */
	public SelectConfirmHouseListModel getConfirmDao() {
		try {
			// findFirst, not the id-0 lookup that insert and delete use; it returns null when the
			// table is empty or the query throws.
			return dbManager.findFirst(SelectConfirmHouseListModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}



}
