/*
 * Carries a numeric code and a message for an update check that ends without an install. Codes in
 * the 2000s come from the check itself, and 4000 comes from the apk download.
 */
package com.valravex.yqb.update.core;

/**
 * A failed or ended update check, reported to the UpdateCallback.
 */
public class UpdateError {

    /**
     * 检查更新请求失败
     */
    public static final int CHECK_FAILED = 2000;
    /**
     * 版本信息解析失败
     */
    public static final int CHECK_PARSE_FAILED = 2001;
    /**
     * 已是最新版本
     */
    public static final int CHECK_NO_NEW_VERSION = 2004;
    /**
     * 下载失败
     */
    public static final int DOWNLOAD_FAILED = 4000;

    private final int code;
    private final String message;

    public UpdateError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Returns only the message, so string concatenation and logs show that text without the
        // code.
        return message;
    }
}
