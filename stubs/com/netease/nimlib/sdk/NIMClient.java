package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Stand-in for the NetEase IM SDK's NIMClient: the app's own device on the in-process IM server
 * (ImServer). init keeps the options (notification config, user info provider, notifier texts)
 * and logs in with the given LoginInfo, if any; getService hands out this device's services.
 */
public class NIMClient {
    private static final ImClient client = ImServer.get().newClient();

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        client.init(context, options);
        if (info != null && client.getAccount() == null) {
            client.login(info);
        }
    }

    /** Like init: takes new options, and logs in with info when not logged in yet. */
    public static void config(Context context, LoginInfo info, SDKOptions options) {
        init(context, info, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return client.getService(clazz);
    }

    /** The logged-in account, or null. */
    public static String getCurrentAccount() {
        return client.getAccount();
    }

    public static StatusCode getStatus() {
        return client.getStatus();
    }

    /** Status-bar notifications for incoming messages on (true) or off. */
    public static void toggleNotification(boolean on) {
        client.setNotificationEnabled(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        client.setStatusBarConfig(config);
    }
}
