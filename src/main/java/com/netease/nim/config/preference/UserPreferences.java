/*
 * Keeps message-alert settings in the private "nim_user_preferences" file, opened through
 * NimCache's context: booleans for notifications, push, ring and vibrate, and the
 * StatusBarNotificationConfig as one JSON string. setStatusConfig and getStatusConfig use the same
 * key per field, so a saved config reads back with the same values. The entrance activity is
 * stored by class name and loaded again with Class.forName.
 */
package com.netease.nim.config.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.NimCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;

/**
 * 云信消息提醒设置：通知开关、推送开关、响铃、震动与通知栏配置（存为 JSON）
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_PUSH = "push";
    private static final String KEY_RING_TOGGLE = "ring_toggle";
    private static final String KEY_VIBRATE_TOGGLE = "vibrate_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    public static boolean getNotificationToggle() {
        // Defaults to true when never saved; ring and vibrate do the same.
        return getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * 保存推送开关，并通知云信开启或关闭离线推送
     */
    public static void setPush(boolean on) {
        saveBoolean(KEY_PUSH, on);
        // Saved first, then the NIM mix-push service is switched to match.
        NIMClient.getService(MixPushService.class).enable(on);
    }

    public static boolean getRingToggle() {
        return getBoolean(KEY_RING_TOGGLE, true);
    }

    public static void setRingToggle(boolean on) {
        saveBoolean(KEY_RING_TOGGLE, on);
    }

    public static boolean getVibrateToggle() {
        return getBoolean(KEY_VIBRATE_TOGGLE, true);
    }

    public static void setVibrateToggle(boolean on) {
        saveBoolean(KEY_VIBRATE_TOGGLE, on);
    }

    /**
     * 保存过的通知栏配置，没有保存过时返回 null
     */
    @SuppressWarnings("unchecked")
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        // Nothing saved, or an empty string, gives null rather than a default config.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Any exception, such as bad JSON or an unknown class name, is printed and the config is
        // still returned with the fields set before it.
        try {
            JSONObject object = JSONObject.parseObject(json);
            config.downTimeBegin = object.getString("downTimeBegin");
            config.downTimeEnd = object.getString("downTimeEnd");
            // getBooleanValue and getIntValue give false and 0 for a missing key, so absent fields
            // read as those values.
            config.downTimeToggle = object.getBooleanValue("downTimeToggle");
            config.ring = object.getBooleanValue("ring");
            config.vibrate = object.getBooleanValue("vibrate");
            config.notificationSmallIconId = object.getIntValue("notificationSmallIconId");
            config.notificationSound = object.getString("notificationSound");
            config.hideContent = object.getBooleanValue("hideContent");
            config.ledARGB = object.getIntValue("ledARGB");
            config.ledOnMs = object.getIntValue("ledOnMs");
            config.ledOffMs = object.getIntValue("ledOffMs");
            config.showBadge = object.getBooleanValue("showBadge");
            config.titleOnlyShowAppName = object.getBooleanValue("titleOnlyShowAppName");
            config.notificationFolded = object.getBooleanValue("notificationFolded");
            config.notificationColor = object.getIntValue("notificationColor");
            String entrance = object.getString("notificationEntrance");
            if (!TextUtils.isEmpty(entrance)) {
                // Loads the name written by setStatusConfig with getName(); the cast is unchecked,
                // so nothing here confirms the class is an Activity.
                config.notificationEntrance = (Class<? extends Activity>) Class.forName(entrance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject object = new JSONObject();
        // Key names must match those in getStatusConfig; a field whose key differs would read back
        // as its default.
        object.put("downTimeBegin", config.downTimeBegin);
        object.put("downTimeEnd", config.downTimeEnd);
        object.put("downTimeToggle", config.downTimeToggle);
        object.put("ring", config.ring);
        object.put("vibrate", config.vibrate);
        object.put("notificationSmallIconId", config.notificationSmallIconId);
        object.put("notificationSound", config.notificationSound);
        object.put("hideContent", config.hideContent);
        object.put("ledARGB", config.ledARGB);
        object.put("ledOnMs", config.ledOnMs);
        object.put("ledOffMs", config.ledOffMs);
        object.put("showBadge", config.showBadge);
        object.put("titleOnlyShowAppName", config.titleOnlyShowAppName);
        object.put("notificationFolded", config.notificationFolded);
        object.put("notificationColor", config.notificationColor);
        // A null entrance is left out, and getStatusConfig then leaves it unset.
        if (config.notificationEntrance != null) {
            object.put("notificationEntrance", config.notificationEntrance.getName());
        }
        // The whole JSON replaces any earlier saved config.
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, object.toJSONString()).apply();
    }

    /**
     * value is the default returned when the key was never saved.
     */
    private static boolean getBoolean(String key, boolean value) {
        return getSharedPreferences().getBoolean(key, value);
    }

    private static void saveBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return NimCache.getContext().getSharedPreferences("nim_user_preferences", Context.MODE_PRIVATE);
    }
}
