package com.tencent.rtmp.video;

import android.util.Log;

/**
 * Stand-in for the Tencent LiteAV SDK's BaseBridge (com.tencent.rtmp.video), not served: the
 * SDK's log hook, writing to Android's log.
 */
public class BaseBridge {

    public static void printLog(String tag, String msg) {
        Log.i(tag, msg);
    }
}
