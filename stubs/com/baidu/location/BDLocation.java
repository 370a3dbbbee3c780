package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one fix reported by LocationClient, with its
 * result code (161 a network fix, 61 a GPS fix, 66 an offline fix; 62, 63, 167 the SDK's failure codes) and, when the option asks
 * for the address, the city and address of the place.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    // SDK 定位失败时的坐标值
    double latitude = 4.9E-324;
    double longitude = 4.9E-324;
    float radius;
    float direction = -1;
    String city;
    String addrStr;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
