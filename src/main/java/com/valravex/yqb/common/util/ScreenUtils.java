package com.valravex.yqb.common.util;

import android.util.DisplayMetrics;

import com.valravex.yqb.common.BaseApplication;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * Stateless and created eagerly.
     */
    private static final ScreenUtils instance = new ScreenUtils();

    public static ScreenUtils getInstance() {
        return instance;
    }

    /**
     * Read on every call, so a rotation is reflected.
     */
    private DisplayMetrics getDisplayMetrics() {
        return BaseApplication.appContext.getResources().getDisplayMetrics();
    }

    /**
     * 屏幕宽度，单位 px
     */
    public int getScreenWidth() {
        // The application's metrics, in pixels; they follow the current orientation.
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度，单位 px
     */
    public int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }
}
