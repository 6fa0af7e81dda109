/*
 * Sends the payment request and routes the result to PayView. requestPayment shows a loading
 * indicator and builds a "commodity/paymentOrder" request from the dialog's values. It loads the
 * response through the model as a YqbResponse of PayWayE. On success it hides the loading and
 * passes the parameters to launchWeChatPay; on an HTTP error code it shows the message and hides
 * the loading. Both callbacks do nothing once the view is detached.
 */
package com.garrilix.mall.pay;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.PayWayE;

import io.reactivex.disposables.Disposable;

public class PayPresenterImpl extends BasePresenter<PayView> implements PayPresenter {

    private PayHttpModel model;

    public PayPresenterImpl(PayHttpModel model) {
        this.model = model;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void requestPayment(String orderNum, String body, int paymentWay, double actualmoney, String uniqueId) {
        if (getView() != null) {
            // The loading text reads "Paying..".
            getView().showLoading("支付中..");
        }
        BaseYqbServer baseYqbServer = new YqbServer().path("commodity/paymentOrder")

                .put("orderNumber", orderNum)
                .put("body", body)
                .put("paymentWay", paymentWay)
                .put("actualMoney", actualmoney)
                .put("uniqueId",uniqueId)

                ;
        // The retry count is set to zero for this payment request only.
        baseYqbServer.setRetryCount(0);
        model.toLoadData(new MObserver<PayWayE>(getContext()) {
            @Override
            public void onNext(PayWayE value) {
                super.onNext(value);
                // Checked again here because the view can detach while the request is in flight;
                // in that case the result is dropped.
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().launchWeChatPay(value);
                }
            }

            @Override
            public void httpErrorCode(int errorCode, String msg) {
                super.httpErrorCode(errorCode, msg);
                if (isAttachView()) {
                    // Shows the server message before hiding the loading indicator.
                    getView().showTip(msg);
                    getView().hideLoading();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        }, baseYqbServer, new TypeToken<YqbResponse<PayWayE>>() {
        }.getType());
    }

}
