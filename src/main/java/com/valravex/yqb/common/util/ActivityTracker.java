/*
 * Tracks activities through Application lifecycle callbacks registered in init. topActivity holds
 * the last activity created, started or resumed. activities keeps them in creation order until
 * each is destroyed. ActivityNavigator reads both fields.
 */
package com.valravex.yqb.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.valravex.yqb.base.util.log.DebugLog;

import java.util.LinkedList;
import java.util.List;

/**
 * 初始化，activity生命周期监控，记录当前栈顶页面
 */
public class ActivityTracker {
    /**
     * 当前栈顶的 Activity
     */
    @SuppressLint("StaticFieldLeak")
    static Activity topActivity;

    static List<Activity> activities = new LinkedList<>();

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    /**
     * 初始化
     *
     * @param app 传入application实例
     */
    public static void init(@NonNull Application app) {
        ActivityTracker.application = app;
        // Callbacks start here, so activities created before init never enter the activities list.
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        DebugLog.log("ActivityTracker", "测试");

        Startup.init();

    }

    /**
     * 得到Application 单例
     *
     * @return application
     */
    public static Application getApplication() {
        // Throws instead of returning null when init has not run.
        if (application != null) return application;
        throw new NullPointerException("u should init first");
    }

    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = activity;
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Apart from ActivityNavigator.finishActivities, this is the only place an activity
            // leaves the list; pause and stop leave both fields untouched.
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    };
}
