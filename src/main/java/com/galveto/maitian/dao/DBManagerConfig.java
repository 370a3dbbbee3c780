/*
 * Lazily creates one xUtils database manager for maitian.db at schema version 1 and keeps it and
 * its configuration in static fields, so every caller of getDaoConfig shares the same DbManager.
 * The upgrade listener is empty, so a version change runs no migration code.
 */
package com.galveto.maitian.dao;

import org.xutils.DbManager;
import org.xutils.x;

public class DBManagerConfig {
    private static DbManager dbManager;
    private static DbManager.DaoConfig daoConfig;

    public DBManagerConfig(){
        if(daoConfig == null){
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("maitian.db")
                    .setDbVersion(1)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    });
        }
        if(dbManager == null){
            dbManager = x.getDb(daoConfig);
        }
    }


    public static DbManager getDaoConfig(){
        if(dbManager == null){
            new DBManagerConfig();
        }
        return dbManager;
    }
}
