/*
 * Static state shared by the NIM code: the application context set by NimApp, the logged-in
 * account and a notification config. Values live only in memory and stay until set again.
 */
package com.netease.nim;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信全局缓存：应用上下文、当前登录账号、默认的通知栏配置
 */
public class NimCache {

    /**
     * SDK 数据（图片、文件、日志）目录名
     */
    public static final String NIMPubName = "nim";

    private static Context context;

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Keeps the application context when there is one, and the given context when
        // getApplicationContext returns null.
        NimCache.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 当前登录的云信账号，未登录时为 null
     */
    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimCache.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        NimCache.notificationConfig = notificationConfig;
    }

    /**
     * 登出时清除账号
     */
    public static void clear() {
        // Only the account is reset; context and notification config stay.
        account = null;
    }
}
