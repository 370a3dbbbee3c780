/*
 * Same layout as the GETPHONE attachment, but for GIVEPHONE. parseData reads type, msg and the raw
 * data text, and packData re-parses data as a fastjson array or object. msg and type travel in
 * extData, and getDataBean maps data to a GivePhoneBean.
 */
package com.netease.nim.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.galveto.maitian.bean.GivePhoneBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 给审
 */
public class GivePhoneAttachment extends CustomAttachment {


    /**
     * Shadows the inherited type; the constructor sets both to GIVEPHONE, but parseData only
     * overwrites this one.
     */
    private int type;
    private String msg;
    private String data;

    public GivePhoneAttachment() {
        super(CustomAttachmentType.GIVEPHONE);
        setType(CustomAttachmentType.GIVEPHONE);
    }


    @Override
    protected void parseData(JSONObject data) {
        try {
            type = data.getInteger("type");
            msg = data.getString("msg");
            this.data = data.getString("data");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    protected Object packData() {
        String data = getData();
        try {
            // Text starting with "[" becomes a fastjson JSONArray and other text a JSONObject; if
            // parsing throws, the raw string is sent instead.
            if (this.data.startsWith("[")) {
                return JSON.parseArray(data);
            }
            return JSON.parseObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return data;
        }
    }

    @Override
    protected Map<String, Object> extData() {
        Map<String, Object> map = new HashMap<>();
        map.put("msg", getMsg());
        map.put("type", getType());
        return map;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


    public GivePhoneBean getDataBean() {
        // Requires text starting with "{", so null or array data, as well as a Gson error, return
        // null.
        if (getData() != null &&getData().startsWith("{") ) {
            GivePhoneBean bean = null;
            try {
                bean = new Gson().fromJson(getData(), GivePhoneBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return bean;
        } else {
            return null;
        }
    }


}
