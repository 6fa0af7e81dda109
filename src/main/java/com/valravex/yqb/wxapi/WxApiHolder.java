/*
 * Keeps one IWXAPI per process for a fixed app id, created and registered when first asked for.
 * Callers such as the payment entry screen share it through getApi.
 */
package com.valravex.yqb.wxapi;

import com.valravex.yqb.common.BaseApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiHolder {
    private String appId = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    private static WxApiHolder instance;

    private WxApiHolder() {
        // BaseApplication.appContext must already be set when getInstance is first called, because
        // the API is created from it here.
        api = WXAPIFactory.createWXAPI(BaseApplication.appContext, appId);
        api.registerApp(appId);
    }

    public static WxApiHolder getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (WxApiHolder.class) {
                if (instance == null) {
                    instance = new WxApiHolder();
                }
            }
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }
}
