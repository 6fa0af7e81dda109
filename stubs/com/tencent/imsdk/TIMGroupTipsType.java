// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMGroupTipsType: what changed in a group.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join,
    Quit
}
