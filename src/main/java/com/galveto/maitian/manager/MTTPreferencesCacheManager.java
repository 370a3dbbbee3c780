/*
 * Reads and writes Strings in one private SharedPreferences file through a stateless singleton;
 * each call resolves the file from the given Context's application context.
 */
package com.galveto.maitian.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * H5页面的简单数据，存在SharedPreferences中
 */
public class MTTPreferencesCacheManager {

    private static final String PREFERENCE_NAME = "mtt_preferences_cache";
    private static MTTPreferencesCacheManager manager;

    private MTTPreferencesCacheManager() {
    }

    public static synchronized MTTPreferencesCacheManager getInstance() {
        if (manager == null) {
            manager = new MTTPreferencesCacheManager();
        }
        return manager;
    }

    private SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void putString(Context context, String key, String value) {
        // apply writes to disk in the background but updates memory at once, so an immediate
        // getString sees the value; a null value removes the key.
        sp(context).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key) {
        // Returns null when the key has never been stored.
        return sp(context).getString(key, null);
    }
}
