package com.valravex.yqb.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import java.util.Iterator;

/**
 * 页面打开方式管理
 *
 */
public class ActivityNavigator {

    /**
     * 获取栈顶页面
     */
    public static Activity getTopActivity() {
        // Null until the first activity is created, and never cleared when activities are
        // destroyed. The launch helpers below dereference it.
        return ActivityTracker.topActivity;
    }

    /**
     * 打开新的页面
     *
     * @param cls 具体打开页面
     */
    public static void startActivity(@NonNull Class<? extends Activity> cls) {
        startActivityWithIntent(cls, new Intent());
    }

    /**
     * 打开新的页面，通过指定栈顶页面
     *
     * @param activity 栈顶页面
     * @param cls      具体打开页面
     */
    public static void startActivityFrom(@NonNull Activity activity, @NonNull Class<? extends Activity> cls) {
        launchActivity(activity, cls, new Intent(), -1);
    }

    /**
     * 打开页面，通过指定 Bundle
     *
     * @param cls    具体打开页面
     * @param bundle 参数
     */
    public static void startActivityWithBundle(@NonNull Class<? extends Activity> cls, @NonNull Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        startActivityWithIntent(cls, intent);
    }

    /**
     * 打开页面，通过指定 Bundle ,并接收返回结果
     *
     * @param cls         具体打开页面
     * @param bundle      参数
     * @param requestCode 请求码
     */
    public static void startActivityWithBundleForResult(@NonNull Class<? extends Activity> cls, @NonNull Bundle bundle, int requestCode) {

        Intent intent = new Intent();
        intent.putExtras(bundle);
        startActivityWithIntentForResult(cls, intent, requestCode);
    }


    /**
     * 打开页面，并接收返回结果
     *
     * @param cls         具体打开页面
     * @param requestCode 请求码
     */
    public static void startActivityForResult(@NonNull Class<? extends Activity> cls, int requestCode) {
        startActivityWithIntentForResult(cls, new Intent(), requestCode);
    }


    /**
     * 打开页面，通过指定 Intent
     *
     * @param cls    具体打开页面
     * @param intent 参数
     */
    public static void startActivityWithIntent(@NonNull Class<? extends Activity> cls, @NonNull Intent intent) {
        launchActivity(getTopActivity(), cls, intent, -1);
    }

    /**
     * 打开页面，通过指定 Intent ,并接收返回结果
     *
     * @param cls         具体打开页面
     * @param intent      参数
     * @param requestCode 请求码
     */
    public static void startActivityWithIntentForResult(@NonNull Class<? extends Activity> cls, @NonNull Intent intent, int requestCode) {
        launchActivity(getTopActivity(), cls, intent, requestCode);
    }

    /**
     * A negative requestCode such as -1 starts the activity without expecting a result, so this
     * one method serves both plain and for-result launches.
     */
    public static void launchActivity(@NonNull Activity activity, @NonNull Class<? extends Activity> cls, @NonNull Intent intent, int requestCode) {
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 根据组件索引跳转其他业务组件页面
     *
     * @param path 索引路径
     */
    public static void navigateToPath(@NonNull String path) {
        // Passes a null bundle, which the method below handles despite its annotation.
        navigateToPathWithBundle(path, null);
    }


    /**
     * 根据组件索引跳转其他业务组件页面,并接收返回结果
     *
     * @param path        索引路径
     * @param requestCode 请求码
     */
    public static void navigateToPathForResult(@NonNull String path, int requestCode) {
        navigateToPathWithBundleForResult(path, null, requestCode);
    }

    /**
     * 根据组件索引跳转其他业务组件页面
     *
     * @param path   索引路径
     * @param bundle 参数
     */
    public static void navigateToPathWithBundle(@NonNull String path, @NonNull Bundle bundle) {
        navigateToPathWithBundleForResult(path, bundle, -1);
    }


    /**
     * 根据组件索引跳转其他业务组件页面,并接收返回结果
     *
     * @param path        索引路径
     * @param bundle      参数
     * @param requestCode 请求码
     */
    public static void navigateToPathWithBundleForResult(@NonNull String path, @NonNull Bundle bundle, int requestCode) {
        Activity activity = getTopActivity();
        Postcard postcard = ARouter.getInstance().build(path);
        // bundle is null when reached from navigateToPath.
        if (bundle != null) {
            postcard.with(bundle).navigation(activity, requestCode);
        } else {
            postcard.navigation(activity, requestCode);
        }
    }

    /**
     * 通过URI打开页面
     *
     * @param uri 跳转地址
     */
    public static void navigateToUri(@NonNull Uri uri) {
        navigateToUriForResult(uri, -1);
    }

    /**
     * 通过URI打开页面，接收返回
     *
     * @param uri         跳转地址
     * @param requestCode 请求码
     */
    public static void navigateToUriForResult(@NonNull Uri uri, int requestCode) {
        Activity activity = getTopActivity();
        // Only onLost does anything. When no route matches, a URI containing the web-page marker
        // is retried as the "/app/page/web" path.
        ARouter.getInstance().build(uri).navigation(activity, requestCode, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {

            }

            @Override
            public void onLost(Postcard postcard) {

                String s = postcard.getUri().toString();
                if (s.contains("/app/page/web?webUrl=")) {
                    Bundle b = new Bundle();
                    // The text after the marker becomes the "webUrl" extra.
                    // The retry does not carry requestCode.
                    b.putString("webUrl", s.substring(s.indexOf("/app/page/web?webUrl=") + "/app/page/web?webUrl=".length()));
                    navigateToPathWithBundle("/app/page/web", b);

                }
            }

            @Override
            public void onArrival(Postcard postcard) {

            }

            @Override
            public void onInterrupt(Postcard postcard) {

            }
        });
    }

    /**
     * 关闭页面
     *
     * @param tClass 要关闭的页面类型
     */
    public static void finishActivities(Class... tClass) {

        // Removing through the iterator keeps the loop valid. The later onActivityDestroyed
        // removal then finds nothing.
        Iterator<Activity> iterator = ActivityTracker.activities.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();

            Class aClass = next.getClass();

            boolean isContain = false;
            for (Class c : tClass) {
                // Classes must match exactly, so subclasses of a listed class are not finished.
                // With no arguments, nothing is finished.
                if (aClass == c) {
                    isContain = true;
                    break;
                }
            }

            if (isContain) {
                next.finish();
                iterator.remove();
            }
        }
    }


}
