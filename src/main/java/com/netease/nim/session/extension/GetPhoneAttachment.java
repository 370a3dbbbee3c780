/*
 * Holds a GETPHONE attachment as an int type, a msg and the raw JSON text data. parseData fills
 * them from the received object. On sending, toJson combines packData, which turns data back into
 * JSON, with extData, which carries msg and type alongside it. getDataBean reads data as a
 * GetPhoneBean for display.
 */
package com.netease.nim.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.galveto.maitian.bean.GetPhoneBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 提审
 */
public class GetPhoneAttachment extends CustomAttachment {


    /**
     * Hides the inherited type: toJson still passes the superclass value, while extData sends this
     * one under "type".
     */
    private int type;
    private String msg;
    private String data;

    public GetPhoneAttachment() {
        super(CustomAttachmentType.GETPHONE);
        setType(CustomAttachmentType.GETPHONE);
    }


    @Override
    protected void parseData(JSONObject data) {
        try {
            // If "type" is absent, getInteger yields null and unboxing throws; the catch then
            // leaves msg and data as they were.
            type = data.getInteger("type");
            msg = data.getString("msg");
            this.data = data.getString("data");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected Object packData() {
        String data = getData();
        try {
            // A leading "[" gives an org.json JSONArray; anything else is parsed as a fastjson
            // object. On a parse error the raw string is sent as the body.
            if (this.data.startsWith("[")) {
                return new JSONArray(data);
            }
            return JSON.parseObject(data);
        } catch (JSONException | com.alibaba.fastjson.JSONException e) {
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


    public GetPhoneBean getDataBean() {
        // Only text starting with "{" is read; array text, null or a Gson failure all give null.
        if (getData() != null && getData().startsWith("{")) {
            GetPhoneBean bean = null;
            try {
                bean = new Gson().fromJson(getData(), GetPhoneBean.class);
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
