/*
 * Model for a HouseArr attachment that adds a vrdata object to the house list. parseData keeps
 * "data" only when it is an array and "vrdata" only when it is an object, both as JSON text.
 * packData and extData turn that text back into fastjson values when the message is sent.
 */
package com.netease.nim.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * vr推荐房源的 自定义消息模型
 */
public class VRHouseAttachment extends CustomAttachment {

    /**
     * Sent under the "type" key by extData; it comes from the constructor argument or the received
     * "type".
     */
    private String housetype;
    private String msg;
    private String data;
    private String vrdata;

    public VRHouseAttachment() {
        super(CustomAttachmentType.HouseArr);
    }

    public VRHouseAttachment(String from) {
        super(CustomAttachmentType.HouseArr);
        if (from !=null)
            setHousetype(from);
    }

    @Override
    protected void parseData(JSONObject data) {
        housetype = data.getString("type");
        msg = data.getString("msg");
        Object dataValue = data.get("data");
        Object vrdataValue = data.get("vrdata");
        if (dataValue instanceof JSONArray) {
            setData(((JSONArray) dataValue).toJSONString());
        }
        if (vrdataValue!=null&&vrdataValue instanceof JSONObject) {
            setVrdata(((JSONObject) vrdataValue).toJSONString());
        }
    }

    @Override
    protected Object packData() {
        String data = getData();
        // Without data the body is null rather than a parse attempt, for example when a message is
        // built with only setVrdata.
        if (data == null) {
            return null;
        }
        if (this.data!=null&&this.data.startsWith("[")) {
            return JSON.parseArray(data);
        }
        return JSON.parseObject(data);
    }

    @Override
    protected Map<String, Object> extData() {
        Map<String, Object> map = new HashMap<>();
        map.put("msg", getMsg());
        map.put("type", getHousetype());
        // vrdata goes out as a parsed object next to msg and type, not as a quoted string.
        map.put("vrdata", JSON.parseObject(getVrdata()));
        return map;
    }

    public String getHousetype() {
        return housetype;
    }

    public void setHousetype(String housetype) {
        this.housetype = housetype;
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

    public String getVrdata() {
        return vrdata;
    }

    public void setVrdata(String vrdata) {
        this.vrdata = vrdata;
    }
}
