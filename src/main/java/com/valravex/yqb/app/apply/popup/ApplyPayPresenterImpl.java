/*
 * Sends a payment order for an application and forwards the returned parameters to the WeChat SDK.
 * submitPay stamps the pay way and platform onto the caller's ApplyDataModel, serializes it with
 * Gson as the JSON body of a userestate/storePayOrder request, and runs it through the model. On
 * success the PayWayE fields are copied into a PayReq and sent through the shared WxApiHolder API.
 * An HTTP error only ends the loading state, while an empty or null reply also shows a failure
 * toast.
 */
package com.valravex.yqb.app.apply.popup;

import android.util.Log;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.wxapi.WxApiHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garrilix.data.ApplyDataModel;
import com.garrilix.data.PayWayE;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

public class ApplyPayPresenterImpl extends BasePresenter<ApplyPayView> implements ApplyPayPresenterInterface {
    private ApplyPayModel model;
    public ApplyPayPresenterImpl(ApplyPayModel model) {
        this.model=model;
    }

    @Override
    public void submitPay(ApplyDataModel applyDataModel) {
        if(getView()!=null){
            getView().showLoading("支付中..");
        }
       // These assignments change the caller's object, so after the first submit the popup's
       // dataModel holds payWay "1" and platform "android".
       applyDataModel.payWay="1";
        applyDataModel.platform="android";
        BaseYqbServer yqbServer = new YqbServer().path("userestate/storePayOrder");
        yqbServer.setJson(new Gson().toJson(applyDataModel));
        // Zero retries means one attempt per submitPay call; tapping pay again issues a fresh
        // request.
        yqbServer.setRetryCount(0);
        Type type = new TypeToken<YqbResponse<PayWayE>>() {
        }.getType();
        model.toLoadDataJson(new MObserver<PayWayE>(getContext()){
            @Override
            public void onNext(PayWayE payWayE) {
                super.onNext(payWayE);
                // The result is logged before the null check below; String.valueOf also accepts
                // null.
                Log.e("PayResultData",String.valueOf(payWayE));
                getView().hideLoading();
                if(payWayE==null){
                    ToastUtils.showShort("微信支付失败");
                    return;
                }
                // Each field is copied one to one from the server reply; only extData is a fixed
                // string.
                PayReq req = new PayReq();
                req.appId			= payWayE.getAppid();
                req.partnerId		= payWayE.getPartnerid();
                req.prepayId		= payWayE.getPrepayid();
                req.nonceStr		= payWayE.getNoncestr();
                req.timeStamp		= payWayE.getTimestamp();
                req.packageValue	= payWayE.getPackageX();
                req.sign			= payWayE.getSign();
                req.extData			= "app data";
                WxApiHolder.getInstance().getApi().sendReq(req);
            }

            @Override
            public void httpErrorCode(int errCode, String msg) {
                super.httpErrorCode(errCode, msg);
                getView().hideLoading();
            }

            // A reply without payment data reaches noData rather than onNext with null.
            @Override
            public void noData() {
                getView().hideLoading();
                ToastUtils.showShort("微信支付失败");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        },yqbServer,type);
    }

    @Override
    public void loadData() {

    }
}
