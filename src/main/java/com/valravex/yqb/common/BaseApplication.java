package com.valravex.yqb.common;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类，保存全局的 Application Context
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The Application itself, so it lives as long as the process.
        appContext = this;
    }
}
