// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMConnListener: connection state of the
// client. In this in-process replacement the connection is made when a login succeeds.
package com.tencent.imsdk;

public interface TIMConnListener {

    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
