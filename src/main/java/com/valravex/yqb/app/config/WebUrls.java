package com.valravex.yqb.app.config;

import com.valravex.yqb.common.http.ServerHost;

/**
 * Addresses of the web pages the app opens in WebViewAppActivity. They live on the app's server,
 * so they follow the server address in use when this class is first read.
 */
public class WebUrls {

    /**
     * 用户协议
     */
    public static String userAgreementUrl = ServerHost.serverAddress + "h5/userAgreement.html";
    /**
     * 隐私政策
     */
    public static String secretAgreementUrl = ServerHost.serverAddress + "h5/privacyPolicy.html";
    /**
     * 关于我们
     */
    public static String homeUrl = ServerHost.serverAddress + "h5/about.html";
    /**
     * 战队规则
     */
    public static String zhanduiUrl = ServerHost.serverAddress + "h5/teamRules.html";
    /**
     * 服务协议
     */
    public static String serviceAgreementUrl = ServerHost.serverAddress + "h5/serviceAgreement.html";
    /**
     * 主播协议
     */
    public static String anchorAgreementUrl = ServerHost.serverAddress + "h5/anchorAgreement.html";
}
