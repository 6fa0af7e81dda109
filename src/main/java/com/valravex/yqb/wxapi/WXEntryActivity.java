/*
 * Entry activity that receives WeChat callbacks through ShareSDK's handler base class. When a
 * shown message carries app-extension data, its extInfo text appears as a short toast.
 */
package com.valravex.yqb.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage message) {
        if (message != null && message.mediaObject != null
                && (message.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Incoming WeChat requests are ignored.
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }
}
