package com.lidroid.xutils;

import android.app.Application;
import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import org.xutils.DbManager;
import org.xutils.x;

import java.util.List;

/**
 * Stand-in for xUtils 2's DbUtils (com.lidroid.xutils), which no registry serves. Each call is
 * handed on to the served xUtils 3 DbManager for the same database file, so beans are stored and
 * read by their xUtils 3 annotations (org.xutils.db.annotation.Table/Column).
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final DbManager.DaoConfig daoConfig;
    private DbManager db;

    private DbUtils(DbManager.DaoConfig daoConfig) {
        this.daoConfig = daoConfig;
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, final DbUpgradeListener listener) {
        // xUtils 3 opens its databases through the Application that x.Ext.init was given
        try {
            x.app();
        } catch (RuntimeException e) {
            x.Ext.init((Application) context.getApplicationContext());
        }
        final DbManager.DaoConfig config = new DbManager.DaoConfig().setDbName(dbName).setDbVersion(dbVersion);
        final DbUtils dbUtils = new DbUtils(config);
        if (listener != null) {
            config.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    listener.onUpgrade(dbUtils, oldVersion, newVersion);
                }
            });
        }
        return dbUtils;
    }

    /**
     * Takes effect when the database is first opened, i.e. before the first query.
     */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        daoConfig.setAllowTransaction(allowTransaction);
        return this;
    }

    /**
     * xUtils 3 has one debug switch (SQL logging included) for all its parts.
     */
    public DbUtils configDebug(boolean debug) {
        x.Ext.setDebug(debug);
        return this;
    }

    private DbManager getDb() {
        if (db == null) {
            db = x.getDb(daoConfig);
        }
        return db;
    }

    public void save(Object entity) throws DbException {
        try {
            getDb().save(entity);
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        try {
            getDb().delete(entity);
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }

    /**
     * null when the bean's table or the row does not exist.
     */
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        try {
            return getDb().findById(entityType, idValue);
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }

    /**
     * Rows in insertion order; null when the bean's table does not exist yet.
     */
    public <T> List<T> findAll(Selector<T> selector) throws DbException {
        try {
            return getDb().selector(selector.getEntityType()).findAll();
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }
}
