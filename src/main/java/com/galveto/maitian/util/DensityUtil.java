/*
 * Converts between dp and pixels with the display density, and reports the screen size in pixels.
 */
package com.galveto.maitian.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * dp、px换算与屏幕尺寸
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        // Gives the same result as dp2px under another name.
        return dp2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽高（像素）
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
