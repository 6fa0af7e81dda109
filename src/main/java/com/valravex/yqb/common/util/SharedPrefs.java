package com.valravex.yqb.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valravex.yqb.common.BaseApplication;

/**
 * 本地存储。使用 Flutter 页面共用的 FlutterSharedPreferences 文件，
 * 所以 "flutter." 开头的键（token、用户信息）两边都能读到。
 */
public class SharedPrefs {

    /**
     * The Flutter side stores its values in this file, so a different name would stop both sides
     * from seeing the same keys.
     */
    private static final String PREFS_NAME = "FlutterSharedPreferences";
    private static SharedPrefs instance;

    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Needs BaseApplication.appContext, so it can be used once the application has been created.
     */
    public static synchronized SharedPrefs getInstance() {
        if (instance == null) {
            // A null appContext makes the constructor throw a NullPointerException, and no
            // instance is kept, so a later call tries again.
            instance = new SharedPrefs(BaseApplication.appContext);
        }
        return instance;
    }

    /**
     * A missing key reads as an empty string.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but the next get on this instance already sees
        // the new value.
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
