package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the NetEase IM SDK's LocationAttachment: a place (latitude, longitude, address)
 * sent in a message.
 */
public class LocationAttachment implements MsgAttachment {
    private double latitude;
    private double longitude;
    private String address;

    public LocationAttachment() {
    }

    public LocationAttachment(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("lat", latitude);
        object.put("lng", longitude);
        object.put("title", address);
        return object.toJSONString();
    }

    public static LocationAttachment parse(String json) {
        JSONObject object = JSONObject.parseObject(json);
        return new LocationAttachment(object.getDoubleValue("lat"), object.getDoubleValue("lng"), object.getString("title"));
    }
}
