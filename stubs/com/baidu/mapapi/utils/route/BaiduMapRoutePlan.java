package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Baidu map SDK's BaiduMapRoutePlan, which hands a route to the Baidu map app.
 * That app is not on this device: the call says so in the log and returns false (nothing opened).
 */
public class BaiduMapRoutePlan {

    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        Log.w("BaiduMapRoutePlan", "百度地图客户端未安装，无法规划驾车路线: "
                + (option == null ? null : option.startPoint) + " -> " + (option == null ? null : option.endPoint));
        return false;
    }
}
