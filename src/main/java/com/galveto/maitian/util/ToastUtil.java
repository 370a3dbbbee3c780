/*
 * Shows toasts through one static Toast that is cancelled before each new one, so the newest
 * message replaces the current one instead of queuing behind it.
 */
package com.galveto.maitian.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast提示，同一时间只显示一个
 */
public class ToastUtil {

    private static Toast toast;

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        // Null contexts and empty messages are ignored; the resId overload still calls getString
        // first, so it needs a non-null context.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used so the static field never holds on to an Activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }
}
