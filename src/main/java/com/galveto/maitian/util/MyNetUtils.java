/*
 * Reports whether the active network is connected, with a variant that logs a caller marker when
 * it is not.
 */
package com.galveto.maitian.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 网络状态
 */
public class MyNetUtils {

    private static final String TAG = "MyNetUtils";

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the result is null, which counts as disconnected.
        return info != null && info.isConnected();
    }

    /**
     * @param from 调用处的标记，只用于日志
     */
    public static boolean isConnected(Context context, int from) {
        boolean connected = isConnected(context);
        if (!connected) {
            // Only the failure case is logged, tagged with the caller's marker.
            Log.d(TAG, "network unavailable, from " + from);
        }
        return connected;
    }
}
