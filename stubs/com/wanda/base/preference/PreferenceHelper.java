package com.wanda.base.preference;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's base library: the app's settings, kept in SharedPreferences.
 */
public final class PreferenceHelper {
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return ActivityThread.currentApplication().getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
