/*
 * Turns a duration in milliseconds into clock-style text, adding an hours field only when the
 * duration is at least one hour.
 */
package com.galveto.maitian.utils;

import java.util.Locale;

/**
 * 时长格式化
 */
public class DateUtils {

    /**
     * 毫秒时长转为 "分:秒"，超过一小时为 "时:分:秒"
     */
    public static String toTime(int millis) {
        // 3725000 ms is 3725 s, giving hours 1, minutes 2, seconds 5 and "1:02:05"; 65000 ms gives
        // "01:05". Sub-second remainders are dropped.
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
