// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMUserConfig: the listeners of the
// logged-in user, applied with TIMManager.setUserConfig.
package com.tencent.imsdk;

/**
 * Stores the read-receipt flag and revoke listener, but nothing reads them, unlike the SDK, which
 * then sends read receipts and reports revoked messages.
 */
public class TIMUserConfig {

    private boolean readReceiptEnabled;
    private TIMUserStatusListener userStatusListener;
    private TIMConnListener connectionListener;
    private TIMGroupEventListener groupEventListener;
    private TIMMessageRevokedListener messageRevokedListener;

    public TIMUserConfig setReadReceiptEnabled(boolean readReceiptEnabled) {
        this.readReceiptEnabled = readReceiptEnabled;
        return this;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        this.connectionListener = listener;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        this.groupEventListener = listener;
        return this;
    }

    public TIMUserConfig setMessageRevokedListener(TIMMessageRevokedListener listener) {
        this.messageRevokedListener = listener;
        return this;
    }

    TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }

    TIMConnListener getConnectionListener() {
        return connectionListener;
    }

    TIMGroupEventListener getGroupEventListener() {
        return groupEventListener;
    }
}
