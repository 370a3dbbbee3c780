/*
 * Keeps one stored message summary per visitor account for the consultant whose account name is
 * saved under the "hxusername" preference key, using the xUtils DbManager. The methods reread that
 * preference before matching, so results follow whichever consultant is signed in when the call
 * runs, not when the DAO was built. Lookups by visitor load every row and match in Java on both
 * the visitor account and the consultant name, ignoring case. getItem is the shared lookup that
 * insertDao, updateItemIsNewMsg and updateDao build on, and deletetItemDao clears old rows before
 * those writers save a replacement.
 */
package com.galveto.maitian.dao;

import android.content.Context;
import android.text.TextUtils;

import com.galveto.maitian.dao.model.FX_SaveYoukeMessageModel;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;

import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class FX_SaveYouKeMsgDao {
    
    /**
     * Database handle taken from DBManagerConfig at construction; every query and write in this
     * class goes through it.
     */
    DbManager dbManager;
    private Context context;

    private MyPerference mp;
    /**
     * Cached consultant account name, overwritten from preferences at the start of most methods;
     * it is the empty string when the key is missing.
     */
    String consultantEmobName;

    public FX_SaveYouKeMsgDao(Context context) {
        this.context = context;
        this.dbManager = DBManagerConfig.getDaoConfig();
        this.mp = new MyPerference(context);
        consultantEmobName = mp.getString("hxusername", "");
    }
    
    /**
     * Replaces any stored summary for the model's visitor account under the current consultant
     * with the given model, so repeated inserts for one visitor leave a fresh row rather than
     * piling up.
     */
    public void insertDao(FX_SaveYoukeMessageModel model) {
        try { 
            consultantEmobName = mp.getString("hxusername", "");
            if(model == null)return;                
            if (getItem(model.getHxEmobAccount()) == null) {
                dbManager.save(model);
            } else {//如果存在，则先删除，再保存
                // This deletes every row matching the visitor and consultant, not just the one
                // getItem found, before the new model is saved.
                deletetItemDao(model.getHxEmobAccount());
                dbManager.save(model);
            }    
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the rows whose consultant name matches the current one, ignoring case, and keeps
     * other consultants' rows; with an empty stored name, only rows whose consultant name is empty
     * are removed.
     */
    public void deletetDao() {
        try {
            consultantEmobName = mp.getString("hxusername", "");
            List<FX_SaveYoukeMessageModel> dataList = dbManager.findAll(FX_SaveYoukeMessageModel.class);
            if (!ListUtils.isEmpty(dataList)) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (consultantEmobName.equalsIgnoreCase(dataList.get(i).getConsultantEmobName())) {
                        dbManager.delete(dataList.get(i));
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 根据id删除
     */
    public void deletetItemDao(String HXEmobAccount) {    
        try {
            // A null or empty account id returns without reading or deleting anything.
            if(TextUtils.isEmpty(HXEmobAccount)) return;            
            
            consultantEmobName = mp.getString("hxusername", "");
            List<FX_SaveYoukeMessageModel> dataList = dbManager.findAll(FX_SaveYoukeMessageModel.class);
            if (!ListUtils.isEmpty(dataList)) {
                for (int i = 0; i < dataList.size(); i++) {
                    // Both names must match, ignoring case, and the loop keeps going after a hit,
                    // so duplicate rows for the same visitor and consultant are all deleted.
                    if (HXEmobAccount.equalsIgnoreCase(dataList.get(i).getHxEmobAccount()) && consultantEmobName.equalsIgnoreCase(dataList.get(i).getConsultantEmobName())) {
                        dbManager.delete(dataList.get(i));
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        
    }
    /**
     * 取出所有客户，并按最后一条消息时间排序
     * @return List<FX_SaveYoukeMessageModel>
     */
    public List<FX_SaveYoukeMessageModel> getAll() {
        
        List<FX_SaveYoukeMessageModel> listData = null;
        try {
            consultantEmobName = mp.getString("hxusername", "");
            // With no signed-in consultant the query is skipped and null is returned.
            if(!TextUtils.isEmpty(consultantEmobName)){
                // The query filters by consultant in SQL and sorts by msgTime ascending, and the
                // reverse gives newest first: times 100, 200, 300 come back as 300, 200, 100.
                listData = dbManager.selector(FX_SaveYoukeMessageModel.class).orderBy("msgTime").where("consultantEmobName","=",consultantEmobName).findAll();
                if(!ListUtils.isEmpty(listData)){
                    Collections.reverse(listData);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        } 
        return listData;        
    }

    /**
     * 拿到某一个客户的最后一条信息
     * @param HXEmobAccount
     * @return FX_SaveYoukeMessageModel
     */
    public FX_SaveYoukeMessageModel getItem(String HXEmobAccount) {
        // Any exception during the scan is printed and becomes a null result, the same as no
        // match.
        try {
            FX_SaveYoukeMessageModel model = null;
            consultantEmobName = mp.getString("hxusername", "");
            if (TextUtils.isEmpty(HXEmobAccount)) {
                return null;
            } else {
                List<FX_SaveYoukeMessageModel> dataList = dbManager.findAll(FX_SaveYoukeMessageModel.class);
                if (!ListUtils.isEmpty(dataList)) {
                    for (int i = 0; i < dataList.size(); i++) {
                        // Returns the first row matching both names, ignoring case; later
                        // duplicates are not seen.
                        if (HXEmobAccount.equalsIgnoreCase(dataList.get(i).getHxEmobAccount()) && consultantEmobName.equalsIgnoreCase(dataList.get(i).getConsultantEmobName())) {
                            model = dataList.get(i);
                            break;
                        }
                    }
                }
                return model;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     *修改某个客户是否有新消息
     */
    public void updateItemIsNewMsg(String HXEmobAccount, boolean isNewMsg) {
        try {
            consultantEmobName = mp.getString("hxusername", "");
            if (TextUtils.isEmpty(HXEmobAccount)) {
                return;
            } else {
                // Only an existing row is changed; a visitor with no row gets nothing created.
                FX_SaveYoukeMessageModel mmModel = getItem(HXEmobAccount);
                if (mmModel != null) {
                    mmModel.setNewMsg(isNewMsg);
                    dbManager.update(mmModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges an incoming summary into the stored one. A visitor with no row gets the model saved
     * as it is; otherwise the stored row takes the model's fields, and type picks the unread count
     * and the write path. Example: with 3 stored unread and 2 incoming, type 1 gives 0 and updates
     * in place, and any other type gives 5 and deletes, then re-saves.
     */
    public void updateDao(FX_SaveYoukeMessageModel model, int type) {
        if (model == null) return;        
        
        try {   
            consultantEmobName = mp.getString("hxusername", "");
            FX_SaveYoukeMessageModel newModel = getItem(model.getHxEmobAccount());
            if (newModel == null) {
                dbManager.save(model);
            } else {
                if (type == 1) { //已读
                    newModel.setUnReadCount(0);
                } else {
                    newModel.setUnReadCount(newModel.getUnReadCount() + model.getUnReadCount());
                }
                newModel.setHxEmobAccount(model.getHxEmobAccount());
                newModel.setNewMsg(model.isNewMsg()); 
                newModel.setMsgTime(model.getMsgTime());
                newModel.setTouristName(model.getTouristName());
                newModel.setZhankai(false);
                newModel.setSenderId(model.getSenderId());
                // The stored consultant name comes from the incoming model, not from the
                // preference value used for the lookup.
                newModel.setConsultantEmobName(model.getConsultantEmobName());
                newModel.setOuterIsNewMsg(model.isOuterIsNewMsg());
                if (type == 1) { //已读修改
                    dbManager.update(newModel);
                } else { //未读修改，先删除，再保存
                    // Removes the old rows for this visitor and consultant, then saves newModel
                    // again as a new row.
                    deletetItemDao(newModel.getHxEmobAccount());
                    dbManager.save(newModel);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 将当前顾问的所有客户outerIsNewMsg置为false
     */
    public void setAllOuterIsNewMsg() {
        try {
            consultantEmobName = mp.getString("hxusername", "");
            // A single SQL update sets outerIsNewMsg to false on all rows of the current
            // consultant without loading them.
            dbManager.update(FX_SaveYoukeMessageModel.class, WhereBuilder.b("consultantEmobName", "=", consultantEmobName),new KeyValue("outerIsNewMsg",false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
