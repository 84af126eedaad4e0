package com.weltetia.jdsdk.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weltetia.jdsdk.JdSdk;

/**
 * Stand-in for the maker's preference helper: the application's default SharedPreferences.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(JdSdk.getInstance().getApplicationContext());
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }
}
