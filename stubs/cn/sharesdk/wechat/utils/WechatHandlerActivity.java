// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity: the activity WeChat opens
// to hand the app a message. It reads the request the served WeChat SDK writes into the intent
// extras (ShowMessageFromWX / GetMessageFromWX), passes it on and closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The key BaseReq.toBundle of the WeChat SDK writes the command type under.
            int type = extras.getInt("_wxapi_command_type");
            if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
                ShowMessageFromWX.Req req = new ShowMessageFromWX.Req(extras);
                onShowMessageFromWXReq(toMessage(req.message));
            } else if (type == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {
                onGetMessageFromWXReq(null);
            }
        }
        finish();
    }

    /**
     * WeChat shows a message of this app; the message may be null.
     */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }

    /**
     * WeChat asks this app for a message to send.
     */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    private static WXMediaMessage toMessage(com.tencent.mm.opensdk.modelmsg.WXMediaMessage source) {
        if (source == null) {
            return null;
        }
        WXMediaMessage message = new WXMediaMessage();
        message.title = source.title;
        message.description = source.description;
        // Only app extension objects are carried over.
        if (source.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
            com.tencent.mm.opensdk.modelmsg.WXAppExtendObject sourceObject =
                    (com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) source.mediaObject;
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = sourceObject.extInfo;
            object.filePath = sourceObject.filePath;
            message.mediaObject = object;
        }
        return message;
    }
}
