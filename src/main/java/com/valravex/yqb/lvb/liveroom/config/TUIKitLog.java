/*
 * Prefixes every log tag with "TUIKit-" and forwards the call to the matching QLog method, so
 * entries from this kit can be told apart in the shared SDK log.
 */
package com.valravex.yqb.lvb.liveroom.config;

import com.tencent.imsdk.log.QLog;

/**
 * Module:   TUIKitLog
 *
 * Function:集成SDK的Log
 *
 */
public class TUIKitLog extends QLog {
    private static final String PRE = "TUIKit-";

    /**
     * Example: tag "Chat" is logged as "TUIKit-Chat".
     */
    private static String mixTag(String tag) {
        return PRE + tag;
    }

    public static void d(String tag, String msg) {
        QLog.d(mixTag(tag), msg);
    }

    public static void e(String tag, String msg) {
        QLog.e(mixTag(tag), msg);
    }

    public static void i(String tag, String msg) {
        QLog.i(mixTag(tag), msg);
    }

    public static void v(String tag, String msg) {
        QLog.v(mixTag(tag), msg);
    }

    public static void w(String tag, String msg) {
        QLog.w(mixTag(tag), msg);
    }

    /**
     * Only the throwable's message text is appended, directly after msg with no separator and
     * without the stack trace; e must be non-null because getMessage is called on it.
     */
    public static void w(String tag, String msg, Throwable e) {
        QLog.w(mixTag(tag), msg + e.getMessage());
    }


}
