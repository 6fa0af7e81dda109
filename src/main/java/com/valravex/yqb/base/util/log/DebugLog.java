package com.valravex.yqb.base.util.log;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLog {

    /**
     * A null message is logged as "null".
     */
    public static void log(String tag, String msg) {
        // Converted first because Log.d does not accept a null message.
        Log.d(tag, String.valueOf(msg));
    }
}
