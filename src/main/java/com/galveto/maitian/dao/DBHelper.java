/*
 * Lazily creates one shared xUtils DbUtils handle for maitian.db at version 1, with transactions
 * and debug logging on. The DAOs get it through getInstance(context).getDb().
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class DBHelper implements DbUtils.DbUpgradeListener {
	private DbUtils db;
	private static DBHelper instance = null;
	private static final String DATABASENAME = "maitian.db";
	// 版本号
	private static final int DATABASEVERSION = 1;
 
	private DBHelper(Context context) {
		db = DbUtils.create(context, DATABASENAME, DATABASEVERSION, this);
		db.configAllowTransaction(true);
		db.configDebug(true);
	}

	public DbUtils getDb() {
		return db;
	}

	public static DBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context);
		}
		return instance;
	}

	/**
	 * This is empty, so raising the version runs no schema migration here.
	 */
	@Override
	public void onUpgrade(DbUtils db, int oversion, int newVersion) {
	}
}
