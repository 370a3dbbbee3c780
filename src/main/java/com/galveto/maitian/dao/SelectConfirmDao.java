/*
 * Stores and reads one SelectConfirmModel row through the shared DBHelper database, looking it up
 * by id 0.
 */
package com.galveto.maitian.dao;

import android.content.Context;
import android.util.Log;

import com.galveto.maitian.dao.model.SelectConfirmModel;
import com.galveto.maitian.util.MyPerference;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class SelectConfirmDao {
	private static final String TAG = SelectConfirmDao.class.getSimpleName();
	DbUtils dbUtils;
	private Context context; 

	public SelectConfirmDao(Context context) {
		dbUtils = DBHelper.getInstance(context).getDb();
		this.context = context;
	}

	public void insertDao(SelectConfirmModel response) {
		try {
			Log.e(TAG , "uid"+MyPerference.getUserId());
			// An existing id-0 row is deleted before the new model is saved, and database errors
			// are only printed.
			SelectConfirmModel infoModel=dbUtils.findById(SelectConfirmModel.class, 0);
			if (infoModel==null) {
				dbUtils.save(response);
			}else {
				dbUtils.delete(infoModel);
				dbUtils.save(response);

			}
			
			

		} catch (DbException e) {
			e.printStackTrace();
		}

	}
	

	/**
	 * 从数据库获取记录
	 */
	public SelectConfirmModel getConfirmDao() {
		SelectConfirmModel searchList = null;
		try {
			// Returns null both when no id-0 row exists and when the query throws.
			searchList=dbUtils.findById(SelectConfirmModel.class, 0);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return searchList;

	}
	
}
