/*
 * Lazily builds one WeChat API client against the application context and registers the app id
 * with it. This happens on the first getInstance call, and callers then reach the client through
 * getApi.
 */
package com.garrilix.mall;

import com.valravex.yqb.common.BaseApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiManager {

    private IWXAPI api;
    private String appId = "YOUR_WECHAT_APP_ID";

    private WxApiManager() {
        api = WXAPIFactory.createWXAPI(BaseApplication.appContext, appId);
        api.registerApp(appId);
    }
    /**
     * The null check is repeated inside the lock, so two threads that both pass the first check
     * still construct only one instance.
     */
    public static WxApiManager getInstance() {
        if (instance == null) {
            synchronized (WxApiManager.class) {
                if (instance == null) {
                    instance = new WxApiManager();
                }
            }
        }
        return instance;
    }

    private static WxApiManager instance;

    public IWXAPI getApi() {
        return api;
    }
}
