// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMMessageRevokedListener, the type of the
// revoke listener a user config holds. This replacement has no revoke operation, so the type
// carries no callback.
package com.tencent.imsdk;

public interface TIMMessageRevokedListener {
}
