/*
 * Exposes the live-room IM features as static methods that each forward to one shared YQBImpl
 * created when the class loads. Every forwarding method returns without doing anything if that
 * instance is null. getConfigs instead falls back to the YQBConfigs singleton, and isLogIn asks
 * TIMManager directly. Results of the asynchronous operations come back through the IMBaseCallBack
 * passed in. requestRoomPK is the only one of these that takes no callback.
 */
package com.valravex.yqb.lvb.liveroom.im;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valravex.yqb.lvb.liveroom.config.YQBConfigs;
import com.valravex.yqb.lvb.liveroom.listener.IMEventListener;
import com.valravex.yqb.lvb.liveroom.listener.YQBIMCallBack;
import com.valravex.yqb.lvb.liveroom.model.CommonJson;
import com.valravex.yqb.lvb.liveroom.model.UserInfo;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.imsdk.TIMManager;

/**
 * Module: TUIKit
 *
 * Function: TUIKit 入口。用户可通过该类的不同方法，去获取不同的模块对外接口。
 * 如{@link YQBIm#getConfigs()} 获取TUIKit 基础配置类 {@link YQBConfigs}
 *
 */
public class YQBIm {

    /**
     * Non-final and static. Every method below checks it for null before use.
     */
    private static YQBImpl yqb = new YQBImpl();

    /**
     * Forwards the context, aid, configs and callback unchanged. The outcome is reported only
     * through callback.
     */
    public static void init(Context context, long aid, YQBConfigs configs, final YQBIMCallBack.IMBaseCallBack callback) {
        if (yqb == null) {
            return;
        }
        yqb.init(context, aid, configs, callback);
    }

    /**
     * With no implementation, this still returns the shared YQBConfigs instance, so configuration
     * never yields null here.
     */
    public static YQBConfigs getConfigs() {
        if (yqb == null) {
            return YQBConfigs.getConfigs();
        }
        return yqb.getConfigs();
    }

    public static void login(LoginInfo loginInfo, final YQBIMCallBack.IMBaseCallBack callBack) {
        if (yqb == null) {
            return;
        }
        yqb.login(loginInfo, callBack);
    }

    /**
     * Unlike login, this hands the LoginInfo to setInfo and takes no callback.
     */
    public static void loginInfo(LoginInfo loginInfo) {
        if (yqb == null) {
            return;
        }
        yqb.setInfo(loginInfo);
    }

    public static void logout(final YQBIMCallBack.IMBaseCallBack callBack) {
        if (yqb == null) {
            return;
        }
        yqb.logout(callBack);
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (yqb == null) {
            return;
        }
        yqb.addIMEventListener(listener);
    }

    /**
     * Passes null rather than a specific listener to the implementation.
     */
    public static void removeIMEventListener() {
        if (yqb == null) {
            return;
        }
        yqb.removeIMEventListener(null);
    }

    /**
     * Takes a command, a user and a value, the same inputs as MessageInfoUtil's CustomMessage
     * builder. user must be non-null.
     */
    public static void sendGroupCustomMessage(String groupId, String mCmd, @NonNull final UserInfo user, @NonNull String value, final YQBIMCallBack.IMBaseCallBack callBack) {
        if (yqb == null) {
            return;
        }
        yqb.sendGroupCustomMessage(groupId, mCmd, user, value, callBack);
    }

    /**
     * Overload for a prebuilt CommonJson<UserInfo> payload plus a text value, matching the
     * two-element group builder.
     */
    public static void sendGroupCustomMessage(String groupId, CommonJson<UserInfo> data, @NonNull String value, final YQBIMCallBack.IMBaseCallBack callBack) {
        if (yqb == null) {
            return;
        }
        yqb.sendGroupCustomMessage(groupId, data, value, callBack);
    }

    public static void createGroup(String groupType, String groupName, final YQBIMCallBack.IMBaseCallBack callBack) {
        if (yqb == null) {
            return;
        }
        yqb.createGroup(groupType, groupName, callBack);
    }

    public static void applyJoinGroup(String groupId, final YQBIMCallBack.IMBaseCallBack callBack) {
        if (yqb == null) {
            return;
        }
        yqb.applyJoinGroup(groupId, callBack);
    }

    public static void quitGroup(String groupId, final YQBIMCallBack.IMBaseCallBack callBack) {
        if (yqb == null) {
            return;
        }
        yqb.quitGroup(groupId, callBack);
    }

    public static void deleteGroup(String groupId, final YQBIMCallBack.IMBaseCallBack callBack) {
        if (yqb == null) {
            return;
        }
        yqb.deleteGroup(groupId, callBack);
    }

    /**
     * 修改个人信息，属于异步操作， 会通过IMBaseCallBack 返回修改结果
     *
     * @param nickName 昵称
     * @param avatar   头像
     * @param callBack 回调
     */
    public static void modifySelfProfile(final String nickName, final String avatar, final YQBIMCallBack.IMBaseCallBack callBack) {
        if (yqb == null) {
            return;
        }
        yqb.modifySelfProfile(nickName, avatar, callBack);

    }

    /**
     * 是否已登录
     *
     * @param userId 用户Id
     * @return true已登录；false 未登录；
     */
    public static boolean isLogIn(String userId) {
        // Reads the SDK's current login user directly, so the result does not depend on yqb.
        String loginUser = TIMManager.getInstance().getLoginUser();
        // An empty or null current user means not logged in, whatever userId is.
        if (TextUtils.isEmpty(loginUser)) {
            return false;
        } else {
            // Exact match only. For example, logged-in "u1" gives true for "u1" and false for "U1"
            // or null.
            if (TextUtils.equals(loginUser, userId)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Fire-and-forget: no callback is accepted, so the caller gets no result through this method.
     */
    public static void requestRoomPK(boolean isSendBroadcast, String groupId, String type, String senderInfoJson, String receiverId, String dataId, String customJson) {
        if (yqb == null) {
            return;
        }
        yqb.requestRoomPK(isSendBroadcast, groupId, type, senderInfoJson, receiverId, dataId, customJson);
    }

    /**
     * Same group, type and broadcast flag as the request, plus users and a protocol JSON. The
     * result returns through callBack.
     */
    public static void responseRoomPK(String groupId, String type, String users, boolean isSendBroadcast, String protocolJson, final YQBIMCallBack.IMBaseCallBack callBack) {
        if (yqb == null) {
            return;
        }
        yqb.responseRoomPK(groupId, type, users, isSendBroadcast, protocolJson, callBack);
    }
}
