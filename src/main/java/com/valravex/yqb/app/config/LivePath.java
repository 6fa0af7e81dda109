package com.valravex.yqb.app.config;

/**
 * Mini-program page paths the live room shares.
 */
public class LivePath {

    /**
     * 直播间小程序页面，参数为直播间id和分享人id
     */
    public static final String livePathFormat = "/pages/y_play/y_play?id=%s&shareId=%s";
}
