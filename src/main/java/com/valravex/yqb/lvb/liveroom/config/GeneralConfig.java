package com.valravex.yqb.lvb.liveroom.config;

import android.util.Log;

/**
 * Module:   GeneralConfig
 *
 * Function: TUIKit 基础配置（日志、测试环境、缓存目录）
 *
 */
public class GeneralConfig {

    /**
     * A priority of android.util.Log, passed on to the SDK config.
     */
    private int logLevel = Log.DEBUG;
    private boolean logPrint = true;
    private boolean testEnv = false;
    private String appCacheDir;

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isLogPrint() {
        return logPrint;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public String getAppCacheDir() {
        return appCacheDir;
    }

    public void setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
    }
}
