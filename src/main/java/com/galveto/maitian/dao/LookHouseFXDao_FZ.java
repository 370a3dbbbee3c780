/*
 * Stores one LookHouseFXModel_FZ row at id 0. insertDao deletes that row when it is present and
 * saves the new model, and getLookHouseModel fetches id 0 back.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.dao.model.LookHouseFXModel_FZ;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class LookHouseFXDao_FZ {
    DbManager dbManager;
    private Context context;

    public LookHouseFXDao_FZ(Context context) {
        this.context = context;
        this.dbManager = DBManagerConfig.getDaoConfig();
    }

    public void insertDao(LookHouseFXModel_FZ model) {
        try {
            // The model's id is not set here, so getLookHouseModel finds the saved row only if the
            // caller gave it id 0.
            LookHouseFXModel_FZ existing = dbManager.findById(LookHouseFXModel_FZ.class, 0);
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

    public LookHouseFXModel_FZ getLookHouseModel(){
        try {
            return dbManager.findById(LookHouseFXModel_FZ.class, 0);
        } catch (DbException e) {
            e.printStackTrace();
            // A database error is printed and returned as null.
            return null;
        }
    }
}
