/*
 * Shared instance handing out fixed folder names, each ending in a slash, for use as the upload
 * folder.
 */
package com.valravex.yqb.common.upload;

/**
 * 上传文件的存放目录
 */
public class CosConfig {

    private static final CosConfig instance = new CosConfig();

    public static CosConfig getInstance() {
        return instance;
    }

    /**
     * 头像
     */
    public String getHeadPath() {
        return "head/";
    }

    /**
     * 身份证照片
     */
    public String getIdCardPath() {
        return "idcard/";
    }

    /**
     * 直播、预告封面
     */
    public String getCoverPath() {
        return "cover/";
    }
}
