/*
 * Receives WeChat payment results. It passes its launch intent to the shared IWXAPI, which calls
 * back onReq or onResp. On a response it posts a WxPayEvent on the default EventBus and closes. An
 * error code of zero posts the response type; any other code posts -1.
 */
package com.valravex.yqb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.garrilix.data.event.WxPayEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared holder creates and registers the API on first use, so this screen never
        // builds its own.
        wxApi = WxApiHolder.getInstance().getApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent this reused instance is now handling.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            EventBus.getDefault().post(new WxPayEvent(resp.getType()));
        } else {
            EventBus.getDefault().post(new WxPayEvent(-1));
        }
        // The screen closes after every response, whether it succeeded or failed.
        finish();
    }
}
