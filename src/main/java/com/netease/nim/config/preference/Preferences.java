/*
 * Stores the NIM account and token as strings in the private "nim_login" preferences file, where
 * NimApp reads them at startup to log in. Every call opens the file through NimCache's context, so
 * NimCache.setContext must have run first.
 */
package com.netease.nim.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.NimCache;

/**
 * 云信登录信息：账号与 token，下次启动时用于自动登录
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static void saveString(String key, String value) {
        // apply writes in the background, but getString sees the new value at once.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        // A key never saved reads as null, which NimApp treats as no saved login.
        return getSharedPreferences().getString(key, null);
    }

    private static SharedPreferences getSharedPreferences() {
        return NimCache.getContext().getSharedPreferences("nim_login", Context.MODE_PRIVATE);
    }
}
