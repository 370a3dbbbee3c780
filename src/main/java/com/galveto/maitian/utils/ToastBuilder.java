/*
 * Shows short or long toasts from the application context; each call makes a new Toast, so several
 * messages queue rather than replace each other.
 */
package com.galveto.maitian.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastBuilder {

    public static void buildDefaultShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void buildDefaultLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        // Null contexts and empty messages are ignored instead of showing a blank toast.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
