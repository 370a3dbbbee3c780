package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates. The
 * stand-in uses the scan span (repeat every scanSpan ms when >= 1000, else once) and whether
 * address fields are wanted; the rest is kept only.
 */
public class LocationClientOption {
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    boolean isNeedAddress;
    boolean isNeedLocationDescribe;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
