package com.valravex.yqb.app.api;

/**
 * Server paths used by the host tools.
 */
public class ApiPath {

    /**
     * 发布预告
     */
    public static final String CREATE_NOTICE = "notice/createNotice";
}
