package com.galveto.maitian.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    /**
     * 毫秒时间戳按 pattern 格式化
     */
    public static String getFormatEssenceTime(long time, String pattern) {
        // Formats a millisecond epoch time with the caller's SimpleDateFormat pattern in the
        // Chinese locale and the device's default time zone; a new formatter per call means no
        // instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
