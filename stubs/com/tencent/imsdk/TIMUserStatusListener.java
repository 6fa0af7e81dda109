// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMUserStatusListener: told when the
// logged-in user is logged out by a login of the same user on another client.
package com.tencent.imsdk;

public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}
