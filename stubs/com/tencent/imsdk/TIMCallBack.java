// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMCallBack: the result of an operation
// that returns no value. This replacement delivers it on the main thread.
package com.tencent.imsdk;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
