// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMCustomElem: an element carrying the
// app's own bytes (the app puts JSON in it).
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {

    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
