/*
 * Runs a third-party login through ShareSDK and reports the result to one LoginCallback. login
 * maps a short key to a platform, stores the callback and asks the platform for user info. The SDK
 * listener turns each outcome into a message code: 200 for complete, 300 for error, 400 for
 * cancel. The handler then calls the callback and clears it. cancel drops the callback and the
 * handler for good.
 */
package com.valravex.yqb.app.login2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.valravex.yqb.common.util.ToastUtils;

import java.util.HashMap;

public class LoginManager {

    /**
     * A no-argument Handler binds to the looper of the thread that creates this object, so
     * callback methods run on that thread and not on the SDK's.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (callback == null) {
                return;
            }
            switch (msg.what) {
                case 200:
                    Platform platform = (Platform) msg.obj;
                    // A null platform or db returns before onFinish, and the callback stays
                    // stored.
                    if (platform == null) {
                        return;
                    }
                    PlatformDb db = platform.getDb();
                    if (db == null) {
                        return;
                    }
                    ThirdPartyUser  user = new ThirdPartyUser();
                    Log.d("wechatId", "openid = " +
                            db.get("openid") + "\nunionid== " +
                            db.get("unionid"));
                    user.setUserName(db.getUserName());
                    user.setUserIcon(db.getUserIcon());
                    // Open and union ids are copied only for WeChat; on other platforms the user
                    // carries just a name and an icon.
                    if (db.getPlatformNname().equals(Wechat.NAME)) {
                        user.setUnionId(db.get("unionid"));
                        user.setOpenId(db.get("openid"));
                        user.setPlatform("wx");
                    }
                    callback.onSuccess(user);
                    break;
                case 300:
                    callback.onError();
                    ToastUtils.showShort("登录错误");
                    break;
                case 400:
                    callback.onCancel();
                    ToastUtils.showShort("取消登录");
                    break;
            }
            // The callback is cleared after one handled message, so any later message is dropped
            // by the null check above.
            callback.onFinish();
            callback = null;
        }
    };
    private PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // After cancel the handler is null, so SDK events that arrive later are ignored.
            if (handler != null) {
                Message message = Message.obtain();
                message.what = 200;
                message.obj = platform;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if (handler != null) {
                handler.sendEmptyMessage(300);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (handler != null) {
                handler.sendEmptyMessage(400);
            }
        }
    };
    private LoginCallback callback;

    /**
     * Returns without calling back if the key is empty, the callback is null or the key has no
     * entry in PlatformNames. For example, "wx" maps to Wechat.NAME, while an unmapped key does
     * nothing.
     */
    public void login(String platform, LoginCallback back) {
        if (TextUtils.isEmpty(platform) || back == null) {
            return;
        }
        String thirdLogin = PlatformNames.platformNames.get(platform);
        if (TextUtils.isEmpty(thirdLogin)) {
            return;
        }

        // The callback is stored before any SDK call, so the handler can reach it however quickly
        // the listener fires.
        this.callback = back;
        try {
            Platform thirdPlatform = ShareSDK.getPlatform(thirdLogin);
            thirdPlatform.setPlatformActionListener(listener);
            // true不使用SSO授权方式登录  false使用SSO授权方式登录
            thirdPlatform.SSOSetting(false);
            // 取消授权
            thirdPlatform.removeAccount(true);
            // 获取用户信息
            thirdPlatform.showUser(null);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception here calls onError directly, without onFinish, and leaves the callback
            // stored.
            back.onError();
        }
    }

    /**
     * Clears pending messages and the handler; after this, no login on this instance can deliver a
     * result.
     */
    public void cancel() {
        callback = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
