/*
 * Reads the screen width in pixels from the application context's display metrics, so callers need
 * no Context.
 */
package com.galveto.maitian.util;

import com.galveto.maitian.App;

/**
 * 屏幕信息
 */
public class HFUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenResolutionWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
