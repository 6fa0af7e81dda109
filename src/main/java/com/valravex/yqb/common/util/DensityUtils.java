package com.valravex.yqb.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.valravex.yqb.common.BaseApplication;

/**
 * 尺寸换算及应用信息
 */
public class DensityUtils {

    /**
     * The app type the server expects from the Android app.
     */
    private static final int APP_TYPE_ANDROID = 1;

    /**
     * dp 转 px，使用应用的屏幕密度
     */
    public static int dp2px(float dp) {
        return dp2px(BaseApplication.appContext, dp);
    }

    /**
     * Rounds to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 请求参数 appType 的值
     */
    public static int getAppType() {
        return APP_TYPE_ANDROID;
    }

    /**
     * 当前版本名，读取失败时为空字符串
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when the manifest sets none.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 区分应用版本的标记，按版本保存的设置（如隐私协议是否已同意）用它做键的后缀
     */
    public static String getAppTag(Context context) {
        // Settings keyed with it start over after a version update.
        return getVersionName(context);
    }

    /**
     * Keeps the bottom of the view above the soft keyboard: whenever the layout changes, the part
     * of the view the keyboard covers is given as bottom padding.
     */
    public static void adjustForSoftInput(final View view) {
        // Each call adds another listener, and none is ever removed.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                view.getWindowVisibleDisplayFrame(visible);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // For example, a view at y 600 that is 1200 tall ends at 1800; with the visible
                // frame ending at 1100, 700 px are covered.
                int covered = location[1] + view.getHeight() - visible.bottom;
                if (covered < 0) {
                    covered = 0;
                }
                // Padding is set only when it changes, because setPadding triggers another layout
                // and would call this again.
                if (view.getPaddingBottom() != covered) {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), covered);
                }
            }
        });
    }
}
