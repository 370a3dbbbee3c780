/*
 * Model for a HouseArr attachment carrying a house list plus a vrdata object, read and written
 * like the VR house attachment. Both are kept as JSON text. parseData stores them, and packData
 * and extData parse them back for sending. The bean getters turn them into HouseSecondBean and
 * VrMsgBean objects with Gson for display.
 */
package com.netease.nim.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galveto.maitian.bean.HouseSecondBean;
import com.galveto.maitian.bean.VrMsgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * vr推荐房源的 自定义消息模型
 */
public class VRNewHouseAttachment extends CustomAttachment {

    private String housetype;
    private String msg;
    private String data;
    private String vrdata;

    public VRNewHouseAttachment() {
        super(CustomAttachmentType.HouseArr);
    }

    public VRNewHouseAttachment(String from) {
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
        // Only a "data" array and a "vrdata" object are stored; other shapes leave the fields
        // unchanged.
        if (dataValue instanceof JSONArray) {
            setData(((JSONArray) dataValue).toJSONString());
        }
        if (vrdataValue!=null&&vrdataValue instanceof JSONObject) {
            setVrdata(((JSONObject) vrdataValue).toJSONString());
        }
        System.out.print("");
    }

    @Override
    protected Object packData() {
        String data = getData();
        if (this.data.startsWith("[")) {
            return JSON.parseArray(data);
        }
        return JSON.parseObject(data);
    }

    @Override
    protected Map<String, Object> extData() {
        Map<String, Object> map = new HashMap<>();
        map.put("msg", getMsg());
        map.put("type", getHousetype());
        // vrdata is parsed back to an object so the extension map holds JSON, not a quoted string.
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

    /**
     * Builds a new list on each call. Array text is decoded with a TypeToken so that Gson produces
     * HouseSecondBean elements, and other text gives an empty list.
     */
    public List<HouseSecondBean> getDataBeans() {
        List<HouseSecondBean> lis = new ArrayList<>();
        if (getData() != null && getData().startsWith("[")) {
            lis.addAll((ArrayList<HouseSecondBean>)new Gson().fromJson(getData(), new TypeToken<ArrayList<HouseSecondBean>>() {}.getType()));
        }
        return lis;
    }

    public HouseSecondBean getDataBean() {
        // getDataBeans never returns null and re-parses data on every call. This method therefore
        // parses up to three times to return the first house, or returns null for an empty list.
        if (getDataBeans() != null&&getDataBeans().size()>0 ) {
            return getDataBeans().get(0);
        } else {
            return null;
        }
    }

    public VrMsgBean getVrDataBean() {
        // Only object text is decoded; null, non-object text or a Gson error give null.
        if (getVrdata() != null&&getVrdata().startsWith("{") ) {
            VrMsgBean bean = null;
            try {
                bean = new Gson().fromJson(getVrdata(), VrMsgBean.class);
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
