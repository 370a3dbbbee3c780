/*
 * Stores a status-bar notification config in the app cache as JSON under one key and reads it
 * back. The keys written by saveStatusBarNotificationConfig match those read by
 * getStatusBarNotificationConfig, including the lower-case LED names. The notification filter is
 * not stored, and the entrance activity is kept as a class name.
 */
package com.galveto.maitian.chat;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galveto.maitian.manager.AppCacheManager;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class YXStatusBarNotificationConfig {
    public YXStatusBarNotificationConfig() {
    }

    /**
     * Returns null when the cached JSON parses to null. Otherwise it returns a new config filled
     * from the stored keys.
     */
    public static StatusBarNotificationConfig getStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        String json = AppCacheManager.getCacheManager().getAsString("kStatusBarNotificationConfig", "");

        try {
            JSONObject object = JSONObject.parseObject(json);
            if(object == null) {
                return (StatusBarNotificationConfig)null;
            }

            config.downTimeBegin = object.getString("downTimeBegin");
            config.downTimeEnd = object.getString("downTimeEnd");
            // A missing boolean or notificationColor key throws. The catch then returns the
            // fields read so far plus defaults for the rest. A missing or unknown entrance
            // class name leaves the default entrance.
            config.downTimeToggle = object.getBoolean("downTimeToggle").booleanValue();
            config.ring = object.getBoolean("ring").booleanValue();
            config.vibrate = object.getBoolean("vibrate").booleanValue();
            // getIntValue yields 0 for a missing key instead of throwing, so absent icon and LED
            // values become 0.
            config.notificationSmallIconId = object.getIntValue("notificationSmallIconId");
            config.notificationSound = object.getString("notificationSound");
            config.hideContent = object.getBoolean("hideContent").booleanValue();
            config.ledARGB = object.getIntValue("ledargb");
            config.ledOnMs = object.getIntValue("ledonms");
            config.ledOffMs = object.getIntValue("ledoffms");
            config.titleOnlyShowAppName = object.getBoolean("titleOnlyShowAppName").booleanValue();
            config.notificationFolded = object.getBoolean("notificationFolded").booleanValue();
            try {
                // Rebuilds the entrance activity class from its stored name. The inner catch lets
                // reading go on to notificationColor when that lookup fails.
                config.notificationEntrance = (Class<? extends Activity>)Class.forName(object.getString("notificationEntrance"));
            } catch (Exception entranceError) {
                entranceError.printStackTrace();
            }
            config.notificationColor = object.getInteger("notificationColor").intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }

    /**
     * If notificationEntrance is null, the notificationEntrance key is left out and the other
     * keys, including notificationColor, are still saved.
     */
    public static void saveStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        // Booleans and ints are boxed before put. An exception stops the remaining puts, but the
        // partial JSON is still written to the cache.
        JSONObject json = new JSONObject();

        try {
            json.put("downTimeBegin", config.downTimeBegin);
            json.put("downTimeEnd", config.downTimeEnd);
            json.put("downTimeToggle", Boolean.valueOf(config.downTimeToggle));
            json.put("ring", Boolean.valueOf(config.ring));
            json.put("vibrate", Boolean.valueOf(config.vibrate));
            json.put("notificationSmallIconId", Integer.valueOf(config.notificationSmallIconId));
            json.put("notificationSound", config.notificationSound);
            json.put("hideContent", Boolean.valueOf(config.hideContent));
            json.put("ledargb", Integer.valueOf(config.ledARGB));
            json.put("ledonms", Integer.valueOf(config.ledOnMs));
            json.put("ledoffms", Integer.valueOf(config.ledOffMs));
            json.put("titleOnlyShowAppName", Boolean.valueOf(config.titleOnlyShowAppName));
            json.put("notificationFolded", Boolean.valueOf(config.notificationFolded));
            json.put("notificationEntrance", config.notificationEntrance == null ? null : config.notificationEntrance.getName());
            json.put("notificationColor", Integer.valueOf(config.notificationColor));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Overwrites any earlier value under the same key.
        AppCacheManager.getCacheManager().put("kStatusBarNotificationConfig", json.toString());
    }
}
