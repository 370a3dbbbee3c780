/*
 * Holds a single LookHouseFXModel_XM row under id 0. Inserting deletes any existing id 0 row
 * before saving, and reading fetches that id.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.dao.model.LookHouseFXModel_XM;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class LookHouseFXDao_XM {
    DbManager dbManager;
    private Context context;

    public LookHouseFXDao_XM(Context context) {
        this.context = context;
        this.dbManager = DBManagerConfig.getDaoConfig();
    }

    public void insertDao(LookHouseFXModel_XM model) {
        try {
            // No id is assigned to the model here, so reads find the saved row only when the
            // caller gave it id 0.
            LookHouseFXModel_XM existing = dbManager.findById(LookHouseFXModel_XM.class, 0);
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

    public LookHouseFXModel_XM getLookHouseModel(){
        try {
            return dbManager.findById(LookHouseFXModel_XM.class, 0);
        } catch (DbException e) {
            e.printStackTrace();
            // Failures are printed and come back as null, indistinguishable from an empty table.
            return null;
        }
    }
}
