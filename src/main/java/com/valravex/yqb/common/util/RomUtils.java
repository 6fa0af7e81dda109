package com.valravex.yqb.common.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 系统 ROM 判断
 */
class RomUtils {

    /**
     * 其他 ROM，低于 Android 6.0
     */
    static final int ROM_OTHER = 0;
    static final int ROM_MIUI = 1;
    static final int ROM_FLYME = 2;
    /**
     * 其他 ROM，Android 6.0 及以上
     */
    static final int ROM_ANDROID_M = 3;

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    static int getRomType() {
        // The order matters: MIUI and Flyme win over the version check, so a MIUI device on 6.0 or
        // later is ROM_MIUI.
        if (!TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME))) {
            return ROM_MIUI;
        }
        // Matched case-insensitively within the build's display string.
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return ROM_FLYME;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ROM_ANDROID_M;
        }
        return ROM_OTHER;
    }

    /**
     * MIUI names its versions V5, V6, V7...; true from V6 on.
     */
    static boolean isMiuiV6Plus() {
        String name = getSystemProperty(KEY_MIUI_VERSION_NAME);
        if (name == null || name.length() < 2) {
            return false;
        }
        try {
            // The leading letter is skipped: "V10" gives 10 and "V5" gives 5; a name without it,
            // such as "10", reads as 0.
            return Integer.parseInt(name.substring(1)) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * android.os.SystemProperties is hidden, so it is read through reflection; any failure gives
     * null.
     */
    private static String getSystemProperty(String key) {
        try {
            // Called on the class itself, so invoke gets a null receiver.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
