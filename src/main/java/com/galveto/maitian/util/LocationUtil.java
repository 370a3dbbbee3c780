/*
 * Checks whether the system location providers are on, and whether a Baidu map coordinate lies in
 * a rough longitude and latitude box around China.
 */
package com.galveto.maitian.util;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;

/**
 * 定位相关
 */
public class LocationUtil {

    /**
     * 系统定位服务（GPS或网络定位）是否开启
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // Either provider being enabled is enough; a missing LocationManager counts as off.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 坐标是否在中国境内（按经纬度范围粗略判断）
     */
    public static boolean IsInsideChina(LatLng latLng) {
        if (latLng == null) {
            return false;
        }
        // Only a rectangle is tested, so any point inside the box returns true; a null coordinate
        // returns false.
        return latLng.longitude >= 72.004 && latLng.longitude <= 137.8347
                && latLng.latitude >= 0.8293 && latLng.latitude <= 55.8271;
    }
}
