// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMManager: one client of the IM service.
// The cloud service is not reachable here, so the service is in-process (IMService): logins,
// groups and profiles are kept there and messages are routed between the clients of this process.
// getInstance() is the app's client; another client (e.g. a second viewer) is a new TIMManager()
// with its own TIMGroupManager/TIMFriendshipManager. Callbacks and deliveries run on the main thread.
package com.tencent.imsdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {

    private static final TIMManager sInstance = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final TIMGroupManager groupManager = new TIMGroupManager(this);
    private final TIMFriendshipManager friendshipManager = new TIMFriendshipManager(this);
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private TIMOfflinePushSettings offlinePushSettings;
    /**
     * Written by IMService on login, logout and when a login elsewhere takes the user over.
     */
    String loginUser = "";

    public static TIMManager getInstance() {
        return sInstance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        if (config == null) {
            return false;
        }
        sdkConfig = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * A login of the same user on another client logs that client out (its onForceOffline).
     */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        int code = IMService.login(this, sdkConfig != null, identifier, userSig);
        IMService.reply(callBack, code);
        if (code == 0) {
            IMService.post(new Runnable() {
                @Override
                public void run() {
                    TIMConnListener listener = userConfig.getConnectionListener();
                    if (listener != null) listener.onConnected();
                }
            });
        }
    }

    public void logout(TIMCallBack callBack) {
        IMService.logout(this);
        IMService.reply(callBack, 0);
    }

    /**
     * The logged-in user's id, "" when logged out.
     */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(this, type, peer);
    }

    TIMGroupManager getGroupManager() {
        return groupManager;
    }

    TIMFriendshipManager getFriendshipManager() {
        return friendshipManager;
    }

    TIMUserConfig getUserConfig() {
        return userConfig;
    }

    /**
     * Hands received messages to the listeners in the order they were added, until one consumes
     * them.
     */
    void dispatch(List<TIMMessage> msgs) {
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }
}
