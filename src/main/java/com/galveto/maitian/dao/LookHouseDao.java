/*
 * Stores a single LookHouseModel snapshot at id 0. Each insert replaces that row, and the getter
 * reads it back by the same id.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.dao.model.LookHouseModel;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class LookHouseDao {
    DbManager dbManager;
    private Context context;

    public LookHouseDao(Context context) {
        this.context = context;
        this.dbManager = DBManagerConfig.getDaoConfig();
    }

    public void insertDao(LookHouseModel model) {
        try {
            // Only the row with id 0 is looked up and removed; the saved model keeps whatever id
            // the caller gave it.
            LookHouseModel existing = dbManager.findById(LookHouseModel.class, 0);
            if(existing == null){
                dbManager.save(model);
            }else{
                dbManager.delete(existing);
                dbManager.save(model);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public LookHouseModel getLookHouseModel(){
        try {
            return dbManager.findById(LookHouseModel.class, 0);
        } catch (DbException e) {
            e.printStackTrace();
            // A database error is printed and reported as null, the same as when no row exists.
            return null;
        }
    }

    public void deleteDao(){
        try {
            // Clears every LookHouseModel row, not only id 0.
            dbManager.delete(LookHouseModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
