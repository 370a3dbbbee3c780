/*
 * Reports whether external storage is currently mounted and usable.
 */
package com.galveto.maitian.util;

import android.os.Environment;

public class SdcardUtil {
    //返回sd卡是否可用
    public static boolean hasSdCord() {
        if (Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState())) {
            return true;
        } else
            return false;

    }
}
