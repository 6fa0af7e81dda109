// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMGroupSystemElemType: the kind of a
// group system notice.
package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE,
    TIM_GROUP_SYSTEM_CUSTOM_INFO
}
