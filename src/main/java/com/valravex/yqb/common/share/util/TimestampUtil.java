package com.valravex.yqb.common.share.util;

/**
 * 生成带时间戳的唯一标识
 */
public class TimestampUtil {

    /**
     * Used as the WeChat request's transaction, so each request gets its own, e.g. "webpage1700000000000".
     */
    public static String appendTimestamp(String type) {
        // A null type yields the bare milliseconds, e.g. "1700000000000"; two calls in the same
        // millisecond return the same string.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
