package com.valravex.yqb.lvb.liveroom.config;

import android.os.Handler;
import android.os.Looper;

/**
 * Module:   BackgroundTasks
 *
 * Function: 持有主线程 Handler，init 时创建
 *
 */
public class BackgroundTasks {

    private static BackgroundTasks instance;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static void initInstance() {
        instance = new BackgroundTasks();
    }
}
