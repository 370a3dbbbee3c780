/*
 * Implements HXSDKModel on a private SharedPreferences file named hx_sdk_model, storing the chat
 * id, the password and the message sound and vibrate switches under fixed keys.
 */
package com.galveto.maitian.service.im;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 默认的环信设置模型：存于本地 SharedPreferences
 */
public class DefaultHXSDKModel extends HXSDKModel {
    private static final String PREF_USERNAME = "username";
    private static final String PREF_PWD = "pwd";
    private static final String PREF_MSG_SOUND = "setting_msg_sound";
    private static final String PREF_MSG_VIBRATE = "setting_msg_vibrate";

    private final SharedPreferences preferences;

    public DefaultHXSDKModel(Context context) {
        preferences = context.getSharedPreferences("hx_sdk_model", Context.MODE_PRIVATE);
    }

    @Override
    public boolean saveHXId(String hxId) {
        // commit writes synchronously and returns whether the write succeeded, which is the
        // boolean the save methods pass back; the two setting setters use apply instead and report
        // nothing.
        return preferences.edit().putString(PREF_USERNAME, hxId).commit();
    }

    @Override
    public String getHXId() {
        // Returns null when no id has been saved; getPwd behaves the same way.
        return preferences.getString(PREF_USERNAME, null);
    }

    @Override
    public boolean savePassword(String pwd) {
        return preferences.edit().putString(PREF_PWD, pwd).commit();
    }

    @Override
    public String getPwd() {
        return preferences.getString(PREF_PWD, null);
    }

    @Override
    public void setSettingMsgSound(boolean paramBoolean) {
        preferences.edit().putBoolean(PREF_MSG_SOUND, paramBoolean).apply();
    }

    @Override
    public void setSettingMsgVibrate(boolean paramBoolean) {
        preferences.edit().putBoolean(PREF_MSG_VIBRATE, paramBoolean).apply();
    }
}
