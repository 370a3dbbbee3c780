/*
 * Same fields and JSON handling as HouseAttachment under the HouseArr type. housetype, msg and
 * array-only data are read from the object, and data is re-parsed when sending. msg plus housetype
 * go out in extData.
 */
package com.netease.nim.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HouseCardAttachment extends CustomAttachment {

	private String housetype;
	private String msg;
	private String data;

	public HouseCardAttachment() {
		super(CustomAttachmentType.HouseArr);
	}

	/**
	 * housetype is only set for a non-null argument; otherwise it stays null until parseData or
	 * setHousetype.
	 */
	public HouseCardAttachment(String from) {
		super(CustomAttachmentType.HouseArr);
		if (from !=null)
			setHousetype(from);
	}

	@Override
	protected void parseData(JSONObject data) {
		housetype = data.getString("type");
    	msg = data.getString("msg");

		Object obj = data.get("data");
		// A non-array "data" is ignored, so data keeps whatever it held before, which is null for
		// a fresh instance.
		if (obj instanceof JSONArray) {
			setData(((JSONArray) obj).toJSONString());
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
}
