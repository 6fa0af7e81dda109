/*
 * Base RxJava observer for HTTP results: onNext stores any returned token, and onError sorts
 * failures into a server error code, an empty result or a generic network error. Subclasses
 * override noData and the public httpErrorCode to react, while the private overload handles code
 * 303 by clearing the account and opening the login route.
 */
package com.valravex.yqb.common.http;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.valravex.yqb.base.util.log.DebugLog;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.SharedPrefs;
import com.garrilix.data.TokenInter;

public class MObserver<T> implements Observer<T> {

    private Context mContext;

    public MObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onComplete() {
        // The context is released on completion; onError does not clear it, so the 303 handling
        // can still run there.
        mContext = null;
    }

    @Override
    public void onError(Throwable e) {
        DebugLog.log("yqb_http", "请求异常" + e.getMessage());
        if (e instanceof HttpIllegalStateException) {
            HttpIllegalStateException illegalStateException = (HttpIllegalStateException) e;
            String msg = illegalStateException.getErrorMsg();
            int code = illegalStateException.getCode();
            httpErrorCode(code);
            httpErrorCode(code, msg);
        } else {
            // RxJava's map raises this message when the mapper returns null, as happens when a
            // response's data is null, so the case is reported as an empty result rather than a
            // network failure.
            if (TextUtils.equals("The mapper function returned a null value.", e.getMessage())) {
                noData();
            } else {
                httpErrorCode(-1, "网络异常");
            }
        }
    }


    @Override
    public void onNext(T t) {
        // A result exposing a non-empty token overwrites the stored token, which YqbServer reads
        // when later requests are built.
        if (t instanceof TokenInter) {
            TokenInter result = (TokenInter) t;
            if (!TextUtils.isEmpty(result.getToken())) {
                SharedPrefs.getInstance().putString(ConfigConstants.sp_token, result.getToken());
            }
        }
    }

    public void noData() {

    }

    public void httpErrorCode(int code, String message) {

    }

    private void httpErrorCode(int code) {
        if (mContext != null) {
            if (code == 303) {
                AccountManager.get().clearAccount();
                ActivityNavigator.navigateToPath("/app/login");
            }
        }
    }

}
