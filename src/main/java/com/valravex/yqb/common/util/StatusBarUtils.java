/*
 * Controls an Activity's status bar: makes it transparent with content drawn beneath it, switches
 * its icons between dark and light, and measures its height to pad a view below it.
 * setStatusBarDarkMode() picks a strategy from a ROM type cached in RomTypeCache.romType, detected
 * once through RomUtils.getRomType(): type 1 sets window extra flags found by reflection, type 2
 * uses the standard light-status-bar flag above API 23 and a reflected attribute bit on API 23
 * itself, and type 3 uses the standard flag. Reflection failures are swallowed, so where the
 * expected hidden members are absent the calls simply change nothing. getStatusBarHeight()
 * likewise reads an internal dimension reflectively and falls back to 0.
 */
package com.valravex.yqb.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {
    /**
     * On API 21 and up it clears the translucent flag, draws a fully transparent bar itself and
     * lets content extend beneath it; on API 19-20 it falls back to the translucent-status window
     * flag; below 19 nothing changes.
     */
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor() only takes effect with FLAG_TRANSLUCENT_STATUS off and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();

            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // This replaces every system UI flag on the decor view, including a light-status-bar
            // flag, so call it before setStatusBarDarkMode(), which in turn replaces these.
            decorView.setSystemUiVisibility(option);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Passing the flag as both value and mask turns on just this flag and leaves the other
            // window flags alone.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Accepts an Activity or a Window; anything else, or any reflection failure, returns false. It
     * reads a hidden int constant and a hidden int field of WindowManager.LayoutParams, sets or
     * clears that bit, and writes the params back.
     */
    private static boolean setMeizuStatusBarDark(Object obj, boolean dark) {
        Window window = null;
        if (obj instanceof Activity) {
            window = ((Activity) obj).getWindow();
        } else if (obj instanceof Window) {
            window = (Window) obj;
        }
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The constant is static, so the instance argument is null.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changing the fetched params has no effect until they are written back with
                // setAttributes().
                window.setAttributes(lp);

                return true;
            } catch (Exception ignore) {
            }
        }
        return false;
    }

    /**
     * Reads a dark-mode bit from a hidden LayoutParams class and passes it to a setExtraFlags(int,
     * int) method looked up on the window's runtime class, as (bit, bit) to set it and (0, bit) to
     * clear it. Accepts an Activity or a Window; any error is ignored.
     */
    private static void setMiuiStatusBarDark(Object obj, boolean dark) {
        Window window = null;
        if (obj instanceof Activity) {
            window = ((Activity) obj).getWindow();
        } else if (obj instanceof Window) {
            window = (Window) obj;
        }
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the argument to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                // Both branches replace all of the decor view's visibility flags and both keep
                // LAYOUT_FULLSCREEN, so content stays under the status bar whatever the caller's
                // fullscreen setting.
                if (android.os.Build.VERSION.SDK_INT >= 23 && RomUtils.isMiuiV6Plus())
                {
                    if (dark) {
                        window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 设置状态栏图标为暗色和状态栏背景色
     *
     * @param activity activity
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @param fullscreen 当前界面是否是全屏
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark, boolean fullscreen) {
        // Below API 23 nothing happens. A romType of -1 means not yet detected, so detection runs
        // only on the first call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(RomTypeCache.romType == -1){
                RomTypeCache.romType = RomUtils.getRomType();
            }
            switch (RomTypeCache.romType) {
                // 小米
                case 1:
                    setMiuiStatusBarDark(activity, dark);
                    break;
                // 魅族
                case 2:
                    // Above API 23 the standard flag is used; on API 23 itself the reflected
                    // attribute bit is tried and its boolean result is not checked.
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) setAndroidMStatusBarDark(activity, dark, fullscreen);
                    else setMeizuStatusBarDark(activity, dark);
                    break;
                case 3:
                    setAndroidMStatusBarDark(activity, dark, fullscreen);
                    break;
                // Any other ROM type leaves the status bar unchanged.
                default:
                    break;
            }
        }
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark icons for a light bar. When fullscreen is true
     * LAYOUT_FULLSCREEN is kept so content stays under the bar; every branch replaces all system
     * UI flags on the decor view, so flags set earlier, such as hidden navigation, are dropped.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void setAndroidMStatusBarDark(Object obj, boolean dark, boolean fullscreen) {

        View view;
        if (obj instanceof Activity) {
            view = ((Activity) obj).getWindow().getDecorView();
        } else if (obj instanceof Window) {
            view = ((Window) obj).getDecorView();
        } else {
            // Objects other than an Activity or a Window are ignored.
            return;
        }

        if (dark) {
            if (fullscreen) {
                view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (fullscreen) {
                view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                // Without LAYOUT_FULLSCREEN, content no longer extends under the status bar.
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's internal dimen id named status_bar_height and resolves it
        // through the context's resources to whole pixels; any failure is logged and 0 is
        // returned, so callers get no padding rather than an exception.
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // An instance is created only to read the field, and the id is turned into an int
            // through its string form.
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }


    /**
     * 按状态栏高度设置视图的顶部内边距
     */
    public static void applyStatusBarPadding(Activity activity, View rootView) {
        // A null view is ignored.
        if (rootView == null){
            return;
        }
        int top = 0;
        // Below API 19 setTranslucentStatus() changes nothing, so the padding stays 0 there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            top = StatusBarUtils.getStatusBarHeight(activity);
        }
        // All four padding values are overwritten, so any left, right or bottom padding the view
        // had becomes 0.
        rootView.setPadding(0, top, 0, 0);
    }

}
