/*
 * Reads the status bar height from the platform dimension resource, or 0 when that resource is not
 * found.
 */
package com.galveto.maitian.utils;

import android.content.Context;

/**
 * 系统资源
 */
public class ResUtils {

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
