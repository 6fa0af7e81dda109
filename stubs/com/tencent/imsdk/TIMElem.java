// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMElem: one element of a message.
package com.tencent.imsdk;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
