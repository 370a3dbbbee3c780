/*
 * Forwards dp-to-pixel and pixel-to-dp conversion to DensityUtil in the util package, so both
 * classes return the same values.
 */
package com.galveto.maitian.utils;

import android.content.Context;

import com.galveto.maitian.util.DensityUtil;

/**
 * dp、px换算，与 util.DensityUtil 相同
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return DensityUtil.px2dip(context, px);
    }
}
