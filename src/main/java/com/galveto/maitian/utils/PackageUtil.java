/*
 * Checks whether an app with the given package name is installed by asking PackageManager for its
 * info.
 */
package com.galveto.maitian.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 已安装的应用
 */
public class PackageUtil {

    public static boolean isInsatalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // The info itself is unused; only whether the lookup throws NameNotFoundException
            // decides the answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
