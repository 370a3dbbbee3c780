/*
 * Runs a vibration pattern through the system Vibrator, only on devices that report having one.
 */
package com.galveto.maitian.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibrateUtil {

    /**
     * @param pattern 停/震交替的毫秒数
     * @param repeat  从pattern的第几项开始重复，-1 不重复
     */
    public static void vibrate(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator or without the service are skipped silently.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(pattern, repeat);
        }
    }
}
