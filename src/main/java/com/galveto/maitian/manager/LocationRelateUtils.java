/*
 * Wraps a location client for web pages: the constructor configures it and registers a listener,
 * startLocation starts it, and each result it reports is sorted into success or error and passed
 * to the LocationRelateListener. stopLocation detaches the listener and stops the client.
 */
package com.galveto.maitian.manager;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galveto.maitian.util.LocationUtil;

/**
 * H5页面取当前位置：定位一次，结果交给 LocationRelateListener
 */
public class LocationRelateUtils {

    public interface LocationRelateListener {
        void locationSuccess(BDLocation location);

        void errorListener(BDLocation location);
    }

    private final LocationClient locationClient;
    private final LocationRelateListener listener;
    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (listener == null) {
                return;
            }
            // A null location and the criteria, network and server error types go to
            // errorListener, which can therefore receive null; every other type counts as success.
            if (location == null || location.getLocType() == BDLocation.TypeCriteriaException
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeServerError) {
                listener.errorListener(location);
            } else {
                listener.locationSuccess(location);
            }
        }
    };

    public LocationRelateUtils(Context context, LocationRelateListener listener) {
        this.listener = listener;
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // Results come back in bd09ll coordinates, not WGS84.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
    }

    public void startLocation() {
        // Skipping start when already running makes repeated calls harmless.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    public void stopLocation() {
        // After this the listener is detached, so a later startLocation starts the client with
        // nothing attached to receive results.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
    }

    /**
     * 系统定位服务（GPS或网络定位）是否开启
     */
    public static boolean isLocServiceEnable(Context context) {
        return LocationUtil.isLocServiceEnable(context);
    }
}
