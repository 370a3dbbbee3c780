/*
 * Uses the same two-slot scheme for LookRentHouseFXModel: a current city code equal to
 * Constants.FZ_CODE selects id 0, and any other selects id 1. insertDao deletes the row in that
 * slot and saves the model with its uid set to the slot, and getLookHouseModel reads the same slot
 * back.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.galveto.maitian.Constants;
import com.galveto.maitian.dao.model.LookRentHouseFXModel;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class LookRentHouseFXDao {
    DbManager dbManager;
    private Context context;

    public LookRentHouseFXDao(Context context) {
        this.context = context;
        this.dbManager = DBManagerConfig.getDaoConfig();
    }

    public void insertDao(LookRentHouseFXModel model) {
        try {
            LookRentHouseFXModel existing;
            // This branch must agree with the one in getLookHouseModel: with CITY_CODE_CURRENT
            // equal to FZ_CODE the model is saved as uid 0 and read from id 0, and otherwise both
            // use 1. A null CITY_CODE_CURRENT throws here, outside the DbException catch.
            if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                existing = dbManager.findById(LookRentHouseFXModel.class, 0);
                model.setUid(0);
            }else{
                existing = dbManager.findById(LookRentHouseFXModel.class, 1);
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

    public LookRentHouseFXModel getLookHouseModel(){
        try {
            if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                return dbManager.findById(LookRentHouseFXModel.class, 0);
            }else{
                return dbManager.findById(LookRentHouseFXModel.class, 1);
            }
        } catch (DbException e) {
            e.printStackTrace();
            // A database error is printed and reported as null, like an empty slot.
            return null;
        }
    }

}
