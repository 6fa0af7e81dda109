/*
 * Holds the app id that WxShareHelper reads each time it creates a sender.
 */
package com.valravex.yqb.common.share.config;

public class WxAppConfig {

    /** APPID */
    public static String appId = "YOUR_WECHAT_APP_ID";
}
