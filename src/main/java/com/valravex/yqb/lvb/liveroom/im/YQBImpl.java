/*
 * Wraps the IM SDK for a live-room app: it sets up the SDK and the user's config, signs in and
 * out, manages groups and sends custom messages to groups and to single users. Calls follow a set
 * order: init stores the configs and the context and fixes up the cache dir, then initIM builds
 * the SDK config and hooks up the listeners, and only after that should login and the send calls
 * run. Every SDK event and most send failures go to the one IMEventListener held in
 * sIMEventListeners. Results of group, login and response calls go back through
 * YQBIMCallBack.IMBaseCallBack callbacks, which may be null.
 */
package com.valravex.yqb.lvb.liveroom.im;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valravex.yqb.lvb.liveroom.config.BackgroundTasks;
import com.valravex.yqb.lvb.liveroom.config.GeneralConfig;
import com.valravex.yqb.lvb.liveroom.config.TUIKitLog;
import com.valravex.yqb.lvb.liveroom.config.YQBConfigs;
import com.valravex.yqb.lvb.liveroom.listener.IMEventListener;
import com.valravex.yqb.lvb.liveroom.listener.MessageRevokedManager;
import com.valravex.yqb.lvb.liveroom.listener.YQBIMCallBack;
import com.valravex.yqb.lvb.liveroom.model.CommonJson;
import com.valravex.yqb.lvb.liveroom.model.PKRequest;
import com.valravex.yqb.lvb.liveroom.model.PKResponse;
import com.valravex.yqb.lvb.liveroom.model.UserInfo;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Registered with TIMManager as the message listener, so each batch of new messages arrives at
 * onNewMessages on this object.
 */
public class YQBImpl implements TIMMessageListener {

    private final String TAG = "";
    /**
     * Holds the SDK and general config; set by init or fetched lazily by getConfigs, and read by
     * initIM.
     */
    private YQBConfigs  sConfigs;
    private Context sAppContext;
    /**
     * Holds at most one listener; every SDK callback and send path checks it for null before use,
     * since it may be unset or cleared.
     */
    private IMEventListener sIMEventListeners;
    /**
     * Subtracted from the local clock when PK messages are stamped; it stays at its default of 0
     * unless set elsewhere.
     */
    private long mTimeDiff;
    private LoginInfo info;

    //初始化Im
    private void initIM(Context context, long sdkAppId) {
        // Reuses an SDK config already held by the configs; otherwise builds one from sdkAppId and
        // stores it back, so init can later read it through getSdkConfig.
        TIMSdkConfig sdkConfig = sConfigs.getSdkConfig();
        if (sdkConfig == null) {
            sdkConfig = new TIMSdkConfig((int) sdkAppId);
            sConfigs.setSdkConfig(sdkConfig);
        }
        GeneralConfig generalConfig = sConfigs.getGeneralConfig();
        // getGeneralConfig is non-null here because init creates a default GeneralConfig before it
        // calls this method.
        sdkConfig.setLogLevel(generalConfig.getLogLevel());
        sdkConfig.enableLogPrint(generalConfig.isLogPrint());
        sdkConfig.setTestEnv(generalConfig.isTestEnv());


        TIMManager.getInstance().init(context, sdkConfig);

        TIMUserConfig userConfig = new TIMUserConfig();
        // The three listeners are cleared first and then set below, so a repeat call replaces them
        // and does not keep the old ones.
        userConfig.setReadReceiptEnabled(false)
                .setUserStatusListener(null)
                .setConnectionListener(null)
                .setGroupEventListener(null);
        //先移除消息监听器，避免重复注册
        TIMManager.getInstance().removeMessageListener(this);

        //设置用户状态变化事件监听器
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                //踢下线通知
                TUIKitLog.e(TAG, "被其他终端踢下线");
                // Each anonymous listener below only logs and forwards to sIMEventListeners, so an
                // event that comes in while no listener is set is dropped.
                if (sIMEventListeners != null) sIMEventListeners.onForceOffline();

            }

            @Override
            public void onUserSigExpired() {
                //票据过期通知
                TUIKitLog.e(TAG, "用户票据过期");
                if (sIMEventListeners != null) sIMEventListeners.onUserSigExpired();
            }
        });

        //设置连接状态事件监听器
        userConfig.setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                TUIKitLog.e(TAG, "连接建立");
                if (sIMEventListeners != null) sIMEventListeners.onConnected();
            }

            @Override
            public void onDisconnected(int code, String desc) {
                //连接中断通知
                TUIKitLog.e(TAG, "连接断开");
                if (sIMEventListeners != null)
                    sIMEventListeners.onDisconnected(code, desc);
            }

            @Override
            public void onWifiNeedAuth(String name) {
                TUIKitLog.e(TAG, "WIFI需要验证");
                if (sIMEventListeners != null) sIMEventListeners.onWifiNeedAuth(name);
            }

        });

        //设置群组关系链监听器
        userConfig.setGroupEventListener(new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {
                //群关系链相关回调
                TUIKitLog.e(TAG, "群Tips事件通知回调=" + timGroupTipsElem);
                if (sIMEventListeners != null)
                    sIMEventListeners.onGroupTipsEvent(timGroupTipsElem);

            }
        });

        TUIKitLog.e(TAG, "收到新消息回调  初始化");

        //设置消息监听器，收到新消息时，通过此监听器回调

        TIMManager.getInstance().addMessageListener(this);
        // The revoke listener is a shared singleton, so every call to initIM hands the SDK the
        // same instance.
        userConfig.setMessageRevokedListener(MessageRevokedManager.getInstance());

        TIMManager.getInstance().setUserConfig(userConfig);

        // Offline push is always switched on here, whatever the general config holds.
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        TIMManager.getInstance().setOfflinePushSettings(settings);

        TIMManager.getInstance().setUserConfig(userConfig);
    }

    /**
     * Keeps only the first listener: when one is already set the new one is ignored, and
     * removeIMEventListener must clear the slot before another can be added.
     */
    public void addIMEventListener(IMEventListener listener) {
        TUIKitLog.i(TAG, "addIMEventListener:");
        if (this.sIMEventListeners == null) {
            this.sIMEventListeners = null;
            this.sIMEventListeners = listener;
        }
    }

    /**
     * 申请加入群
     */
    public void applyJoinGroup(final String groupId, final YQBIMCallBack.IMBaseCallBack callBack) {
        // The apply message is a fixed string; on success the caller gets back the groupId it
        // passed, not data from the SDK.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "who care?", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                TUIKitLog.e(TAG, "applyJoinGroup: " + i + "  groupId=" + groupId + " |desc: " + s);
                if (callBack != null) callBack.onError(TAG, i, s);
            }

            @Override
            public void onSuccess() {
                TUIKitLog.e(TAG, "加入到群组 成功=" + groupId);
                if (callBack != null) callBack.onSuccess(groupId);
            }
        });
    }

    /**
     * 创建群组
     */
    public void createGroup(String roomId, String roomName, final YQBIMCallBack.IMBaseCallBack callBack) {
        // Makes an "AVChatRoom" group whose id is set to roomId; on success the caller gets the id
        // string that the SDK returns.
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("AVChatRoom", roomName);
        param.setGroupId(roomId);
        TIMGroupManager.getInstance()
                .createGroup(param, new TIMValueCallBack<String>() {
                    @Override
                    public void onError(int i, String s) {
                        TUIKitLog.e(TAG, "createGroup failed, code: " + i + "|desc: " + s);
                        if (callBack != null) callBack.onError(TAG, i, s);
                    }

                    @Override
                    public void onSuccess(String s) {
                        TUIKitLog.e(TAG, "创建群组 成功=" + s);
                        if (callBack != null) callBack.onSuccess(s);
                    }
                });
    }

    /**
     * 删除（解散）群
     */
    public void deleteGroup(final String groupId, final YQBIMCallBack.IMBaseCallBack callBack) {
        // Here the callback runs before the log line, so a callback that throws skips the log;
        // success reports the groupId that was passed.
        TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (callBack != null) callBack.onError(TAG, i, s);
                TUIKitLog.e(TAG, "解散群组 失败=" + groupId + "   " + i + "   " + s);
            }

            @Override
            public void onSuccess() {
                if (callBack != null) callBack.onSuccess(groupId);
                TUIKitLog.e(TAG, "解散群组 成功=" + groupId);
            }
        });
    }

    public Context getAppContext() {
        return sAppContext;
    }

    /**
     * Falls back to YQBConfigs.getConfigs() only when no configs have been stored yet; init
     * replaces it with the configs passed in.
     */
    public YQBConfigs getConfigs() {
        if (sConfigs == null) sConfigs = YQBConfigs.getConfigs();
        return sConfigs;
    }

    /**
     * configs and callBack must be non-null, because both are used without a check; the SDK init
     * result picks which callBack method runs.
     */
    public void init(Context context, long sdkAppId, YQBConfigs configs, YQBIMCallBack.IMBaseCallBack callBack) {
        TUIKitLog.e(TAG, "init tuikit version: 4.8.10");
        sAppContext = context;
        sConfigs = configs;
        if (sConfigs.getGeneralConfig() == null) {
            GeneralConfig generalConfig = new GeneralConfig();
            sConfigs.setGeneralConfig(generalConfig);
        }
        // Falls back to context.getFilesDir() in four cases: empty path, path that is an existing
        // file, existing dir that can't be written, or missing dir that mkdirs fails to create.
        // For example, a missing "/data/x" that mkdirs creates is kept as given.
        String appCacheDir = sConfigs.getGeneralConfig().getAppCacheDir();
        if (TextUtils.isEmpty(appCacheDir)) {
            TUIKitLog.e(TAG, "appCacheDir is empty, use default dir");
            sConfigs.getGeneralConfig().setAppCacheDir(context.getFilesDir().getPath());
        } else {
            File dir = new File(appCacheDir);
            if (dir.exists()) {
                if (dir.isFile()) {
                    TUIKitLog.e(TAG, "appCacheDir is a file, use default dir");
                    sConfigs.getGeneralConfig().setAppCacheDir(context.getFilesDir().getPath());
                } else if (!dir.canWrite()) {
                    TUIKitLog.e(TAG, "appCacheDir can not write, use default dir");
                    sConfigs.getGeneralConfig().setAppCacheDir(context.getFilesDir().getPath());
                }
            } else {
                if (!dir.mkdirs()) {
                    TUIKitLog.e(TAG, "appCacheDir is invalid, use default dir");
                    sConfigs.getGeneralConfig().setAppCacheDir(context.getFilesDir().getPath());
                }
            }
        }

        // initIM must run after the cache-dir and GeneralConfig setup above, since it reads
        // getGeneralConfig from sConfigs.
        initIM(context, sdkAppId);
        BackgroundTasks.initInstance();
        // The SDK is initialised again with the config that initIM stored, and this call's boolean
        // alone picks success (null data) or error code -1.
        if (TIMManager.getInstance().init(context, sConfigs.getSdkConfig())) {
            callBack.onSuccess(null);
        } else {
            callBack.onError(TAG, -1, "IM初始化失败");
        }

    }

    /**
     * 登录
     */
    public void login(final LoginInfo loginInfo, final YQBIMCallBack.IMBaseCallBack callBack) {
        // loginInfo must be non-null; its userID and userSig go to the SDK, and its userAvatar and
        // userName are used only after login succeeds.
        TIMManager.getInstance().login(loginInfo.userID, loginInfo.userSig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (callBack != null) callBack.onError(TAG, i, s);
                TUIKitLog.e(TAG, "登录 失败  code=" + i + "   desc=" + s);
            }

            @Override
            public void onSuccess() {
                // After the SDK login succeeds, the nickname and avatar are pushed to the profile.
                // The caller's success is reported only from the profile update's success branch.
                // The inner error branch passes the profile update's error on to the caller.
                modifySelfProfile(loginInfo.userAvatar, loginInfo.userName, new YQBIMCallBack.IMBaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (callBack != null) callBack.onSuccess(null);
                    }

                    @Override
                    public void onError(String module, int code, String desc) {
                        if (callBack != null) callBack.onError(module, code, desc);
                    }
                });

                // This log runs as soon as the profile update has been started, before that
                // update's own callback has fired.
                TUIKitLog.e(TAG, "登录 成功");
            }
        });

    }

    /**
     * 退出登录
     */
    public void logout(final YQBIMCallBack.IMBaseCallBack callBack) {
        // Passes the SDK result straight through; success carries null data.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (callBack != null) callBack.onError(TAG, i, s);
            }

            @Override
            public void onSuccess() {
                if (callBack != null) callBack.onSuccess(null);
            }
        });

    }

    /**
     * 设置用户名称和头像
     */
    public void modifySelfProfile(String headUrl, String nick, final YQBIMCallBack.IMBaseCallBack callBack) {
        // Only non-empty values go into the map: with headUrl "" and nick "Ann", only the nick key
        // is sent, and when both are empty an empty map is sent.
        HashMap<String, Object> profileParams = new HashMap<>();
        if (!TextUtils.isEmpty(headUrl)) {
            profileParams.put("Tag_Profile_IM_Image", headUrl);
        }
        if (!TextUtils.isEmpty(nick)) {
            profileParams.put("Tag_Profile_IM_Nick", nick);
        }
        TIMFriendshipManager.getInstance().modifySelfProfile(profileParams, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) callBack.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess() {
                if (callBack != null) callBack.onSuccess(null);
            }
        });
    }

    /**
     * 收到IM 房间新消息回调
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        // Returning false lets the SDK keep passing these messages to any other registered message
        // listeners rather than consuming them here.
        TUIKitLog.e(TAG, "收到新消息回调=" + messages);
        if (sIMEventListeners != null)
            sIMEventListeners.onNewMessages(messages);
        return false;

    }

    public void quitGroup(final String groupId, final YQBIMCallBack.IMBaseCallBack callBack) {
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (callBack != null) callBack.onError(TAG, i, s);
                TUIKitLog.e(TAG, "退出群组 失败=" + groupId + "   " + i + "   " + s);
            }

            @Override
            public void onSuccess() {
                if (callBack != null) callBack.onSuccess(groupId);
                TUIKitLog.e(TAG, "退出群组 成功=" + groupId);
            }
        });
    }

    /**
     * 移除IM 回调
     */
    public void removeIMEventListener(IMEventListener listener) {
        // Clears the single listener slot whatever listener is passed in, which lets
        // addIMEventListener accept a new one.
        TUIKitLog.i(TAG, "removeIMEventListener:");

        this.sIMEventListeners = null;
    }

    /**
     * 发起房间PK连麦请求(使用C2C点对点发送)
     *
     * @param targetUserId 接收请求的用户，消息发往该用户的C2C会话
     */
    public void requestRoomPK(final boolean start, String accelerateBanner, String targetUserId, final String roomId, final String userId, final String userName, final String userAvatar) {
        // onRequestPK is sent only for a start request, and before the message is built or sent,
        // so the listener hears of it even if the send fails.
        if (sIMEventListeners != null)
            if (start) sIMEventListeners.onRequestPK(TAG, true);
        CommonJson<PKRequest> value = new CommonJson<PKRequest>();
        value.cmd = "pk";
        value.data = new PKRequest();
        value.data.type = "request";
        value.data.action = start ? "start" : "stop";
        value.data.roomID = roomId;
        value.data.userID = userId;
        value.data.userName = userName;
        value.data.userAvatar = userAvatar;
        value.data.accelerateURL = accelerateBanner;
        // Stamped as local time minus mTimeDiff: a clock at 1000000 with mTimeDiff 250 gives
        // 999750.
        value.data.timestamp = System.currentTimeMillis() - mTimeDiff;

        // Only the target user id is filled in; the other AnchorInfo fields are empty strings, and
        // this object goes back to the listener on success together with the start flag.
        final AnchorInfo anchorInfo = new AnchorInfo(targetUserId, "", "", "");
        // The explicit TypeToken keeps the generic PKRequest type, so Gson serialises the data
        // object's fields under cmd "pk".
        String strCmd = new Gson().toJson(value, new TypeToken<CommonJson<PKRequest>>() {
        }.getType());
        TIMMessage timMessage = MessageInfoUtil.buildC2CCustomMessage(strCmd);
        // Sent point-to-point to targetUserId's C2C conversation, not to the room group.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, targetUserId);
        conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                TUIKitLog.e(TAG, "发送自定义消息CC 失败=" + userId + "    i==" + i + "    " + s);
                // PK request failures go only to the listener, since this method takes no
                // callback; code 6014 also triggers onForceOffline.
                if (sIMEventListeners != null) sIMEventListeners.onRequestRoomPKError(i, s);
                if (i == 6014) {
                    if (sIMEventListeners != null)
                        sIMEventListeners.onForceOffline();
                }

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                TUIKitLog.e(TAG, "[sendCustomMessage] 发送CC消息成功");
                if (sIMEventListeners != null)
                    sIMEventListeners.onRequestRoomPKSuccess(timMessage, anchorInfo, start);
            }
        });
    }

    /**
     * 响应房间连麦请求(单聊发送,C2C)
     */
    public void responseRoomPK(String accelerateBanner, final String roomId, final String userId, boolean accepted, String reason, final YQBIMCallBack.IMBaseCallBack callBack) {
        // The reply carries no user fields, only result "accept" or "reject", the reason, the room
        // and the timestamp.
        CommonJson<PKResponse> commonJson = new CommonJson<PKResponse>();
        commonJson.cmd = "pk";
        commonJson.data = new PKResponse();
        commonJson.data.type = "response";
        commonJson.data.result = accepted ? "accept" : "reject";
        commonJson.data.reason = reason;
        commonJson.data.roomID = roomId;
        commonJson.data.accelerateURL = accelerateBanner;
        commonJson.data.timestamp = System.currentTimeMillis() - mTimeDiff;

        String strCmd = new Gson().toJson(commonJson, new TypeToken<CommonJson<PKResponse>>() {
        }.getType());
        TIMMessage timMessage = MessageInfoUtil.buildC2CCustomMessage(strCmd);
        // The reply goes to userId's C2C conversation, so userId should be the user who sent the
        // request.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId);
        conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                TUIKitLog.e(TAG, "发送自定义消息CC 失败=" + userId + "    i==" + i + "    " + s);
                if (callBack != null) callBack.onError(TAG, i, s);
                if (i == 6014) {
                    if (sIMEventListeners != null)
                        sIMEventListeners.onForceOffline();
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                TUIKitLog.e(TAG, "[sendCustomMessage] 发送CC消息成功");
                // Unlike the group sends, success here passes the sent TIMMessage rather than an
                // id.
                if (callBack != null) callBack.onSuccess(timMessage);
            }
        });
    }

    /**
     * 发送自定义群消息
     */
    public void sendGroupCustomMessage(final String groupId, CommonJson<UserInfo> cmd, @NonNull final String content, final YQBIMCallBack.IMBaseCallBack callBack) {
        // Builds the message from a ready CommonJson plus content; the other overload builds it
        // from a type string and UserInfo.
        TIMMessage timMessage = MessageInfoUtil.buildGroupCustomMessage(cmd, content);

        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, /*conversation id*/groupId);
        //发送消息
        conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                if (callBack != null) {
                    callBack.onError(TAG, i, s);
                }
                // Code 6014 is also reported to the listener as onForceOffline, after the callback
                // has heard of the error.
                if (i == 6014) {
                    if (sIMEventListeners != null)
                        sIMEventListeners.onForceOffline();
                }
                TUIKitLog.e(TAG, "发送自定义消息 失败=" + groupId + "    i==" + i + "    " + s);

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Success reports the groupId passed in rather than the sent message.
                if (callBack != null) callBack.onSuccess(groupId);
                TUIKitLog.e(TAG, "发送自定义消息 成功=" + groupId);
            }
        });
    }

    /**
     * Only stores the login info in this object; login takes its own LoginInfo argument and does
     * not read this field.
     */
    public void setInfo(LoginInfo loginInfo) {
        this.info = loginInfo;
    }

    /**
     * 发送自定义IM消息
     */
    public void sendGroupCustomMessage(String type, final String groupId, UserInfo data, @NonNull final String content, final YQBIMCallBack.IMBaseCallBack callBack) {
        // Same send and error path as the CommonJson overload; only how the message is built
        // differs.
        TIMMessage timMessage = MessageInfoUtil.buildGroupCustomMessage(type, data, content);

        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, /*conversation id*/groupId);
        //发送消息
        conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                if (callBack != null) {
                    callBack.onError(TAG, i, s);
                }
                if (i == 6014) {
                    if (sIMEventListeners != null)
                        sIMEventListeners.onForceOffline();
                }
                TUIKitLog.e(TAG, "发送自定义消息 失败=" + groupId + "    i==" + i + "    " + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (callBack != null) callBack.onSuccess(groupId);
                TUIKitLog.e(TAG, "发送自定义消息 成功=" + groupId);
            }
        });
    }


}
