/*
 * Returns the absolute path of the primary external storage root.
 */
package com.galveto.maitian.utils;

import android.os.Environment;

/**
 * sd卡
 */
public class SdCardUtil {

    /**
     * 外部存储的根目录
     */
    public static String getNormalSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
