/*
 * Runs a Runnable on the main thread, immediately when already on it, otherwise by posting through
 * one shared main-looper Handler.
 */
package com.galveto.maitian.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行
 */
public class HandlerUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 在主线程运行；已在主线程时直接运行
     */
    public static void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread; a posted runnable runs
        // later, after messages already queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
