// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMConversationType: one-to-one or group.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
