/*
 * Debounces clicks with one static timestamp shared by every caller, so a click anywhere blocks a
 * click anywhere else for 500 ms.
 */
package com.galveto.maitian.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class RepeatClickUtils {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * 距上次点击不到500毫秒时返回true
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        // Only accepted clicks move the timestamp, so a steady stream of fast taps is measured
        // from the last accepted one.
        lastClickTime = time;
        return false;
    }
}
