package com.umeng.socialize.utils;

/**
 * Stand-in for the Umeng share SDK's log helper (com.umeng.socialize.utils.Log), which is not
 * served by a registry: it writes to Android's log under the Umeng share tag.
 */
public class Log {
    private static final String TAG = "umengsocial";

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
