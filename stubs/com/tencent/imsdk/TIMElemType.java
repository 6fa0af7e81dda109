// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMElemType: the kind of a message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Text,
    Custom,
    GroupSystem
}
