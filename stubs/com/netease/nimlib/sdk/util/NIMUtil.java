package com.netease.nimlib.sdk.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the NetEase IM SDK's NIMUtil: whether the code runs in the app's main process
 * (the one named after the package), where the app sets up its UI-side IM parts.
 */
public class NIMUtil {
    public static boolean isMainProcess(Context context) {
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return name == null || name.length() == 0 || name.equals(context.getPackageName());
    }
}
