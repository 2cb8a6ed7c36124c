/*
 * Wraps one private preferences file in static getters and setters so any class can read and write
 * settings without a Context. init must run first, because every other method dereferences the
 * static sp and throws NullPointerException while it is null.
 */
package com.vallerex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置的读写，使用前由 CrashApplication 调用 init。
 */
public class SharedPreferencesMgr {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("vallerex", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
