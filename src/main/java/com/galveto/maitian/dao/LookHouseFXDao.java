/*
 * Keeps two LookHouseFXModel rows, chosen by whether Constants.CITY_CODE_CURRENT equals
 * Constants.FZ_CODE: id 0 when it does and id 1 otherwise. insertDao replaces the row for the
 * current branch and getLookHouseModel reads it back, so changing the city code between calls
 * reads the other row.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.Constants;
import com.galveto.maitian.dao.model.LookHouseFXModel;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class LookHouseFXDao {
    DbManager dbManager;
    private Context context;

    public LookHouseFXDao(Context context) {
        this.context = context;
        this.dbManager = DBManagerConfig.getDaoConfig();
    }

    public void insertDao(LookHouseFXModel model) {
        try {
            LookHouseFXModel existing;
            if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                existing = dbManager.findById(LookHouseFXModel.class, 0);
                // Setting the uid to the looked-up id keeps the saved row where the next lookup
                // for this branch will find it.
                model.setUid(0);
            }else{
                existing = dbManager.findById(LookHouseFXModel.class, 1);
                model.setUid(1);
            }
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

    public LookHouseFXModel getLookHouseModel(){
        try {
            if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                return dbManager.findById(LookHouseFXModel.class, 0);
            }else{
                return dbManager.findById(LookHouseFXModel.class, 1);
            }
        } catch (DbException e) {
            e.printStackTrace();
            // A database error is printed and returned as null, like a missing row.
            return null;
        }
    }
}
