package com.valravex.yqb.common.util;

import android.os.SystemClock;

import com.valravex.yqb.base.util.log.DebugLog;

/**
 * 记录应用启动时间
 */
class Startup {

    /**
     * SystemClock.elapsedRealtime at init; 0 before init has run.
     */
    static long startTime;

    static void init() {
        // elapsedRealtime counts from boot and includes deep sleep, so changing the wall clock
        // does not move it.
        startTime = SystemClock.elapsedRealtime();
        DebugLog.log("Startup", "应用启动 " + startTime);
    }
}
