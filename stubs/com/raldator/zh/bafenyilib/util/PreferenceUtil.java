/*
 * Stand-in for the maker's base SDK (bafenyilib): key-value settings kept in SharedPreferences.
 */
package com.raldator.zh.bafenyilib.util;

import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class PreferenceUtil {

    public static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences("bfy_preference", 0);
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    /** Stores a String, Boolean, Integer or Long under the key. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
