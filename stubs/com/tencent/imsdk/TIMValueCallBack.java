// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMValueCallBack: the result of an
// operation that returns a value. This replacement delivers it on the main thread.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T t);
}
