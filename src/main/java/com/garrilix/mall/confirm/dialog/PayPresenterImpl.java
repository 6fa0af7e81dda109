/*
 * Sends the payment order request and relays its result to the pay view. Loading is shown first.
 * On success the response goes to startWxPay, and on an HTTP error the server's tip is shown.
 */
package com.garrilix.mall.confirm.dialog;

import androidx.annotation.NonNull;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.PayWayE;

import com.google.gson.reflect.TypeToken;
import io.reactivex.disposables.Disposable;

public class PayPresenterImpl extends BasePresenter<PayView> implements PayPresenter {
    private PayModelImpl model;

    public PayPresenterImpl(PayModelImpl model) {
        this.model = model;
    }

    @Override
    public void requestPayOrder(String orderNumber, String body, int paymentWay, double actualMoney, String uniqueId) {
        // Only the loading indicator depends on a view being present. The request below is sent
        // either way.
        if (getView() != null) {
            mView.showLoading("支付中..");
        }
        // Every parameter comes straight from the dialog. The retry count is set to 0 for this
        // request before it is handed to the model.
        BaseYqbServer server = new YqbServer().path("commodity/paymentOrder")
                .put("orderNumber", orderNumber)
                .put("body", body)
                .put("paymentWay", paymentWay)
                .put("actualMoney", actualMoney)
                .put("uniqueId", uniqueId);
        server.setRetryCount(0);
        // The TypeToken passes the full generic type YqbResponse<PayWayE>, which erasure would
        // otherwise lose, so the model can parse the response into a PayWayE for the observer
        // below.
        model.toLoadData(new MObserver<PayWayE>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(@NonNull PayWayE responseBaseBean) {
                super.onNext(responseBaseBean);
                // View calls are guarded by isAttachView because the answer arrives
                // asynchronously. Loading is hidden before the payment request starts.
                if (isAttachView()) {
                    mView.hideLoading();
                    mView.startWxPay(responseBaseBean);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void httpErrorCode(int code, String tip) {
                super.httpErrorCode(code, tip);
                // On an HTTP error the server's tip is shown and the loading state is cleared,
                // again only while the view is attached.
                if (isAttachView()) {
                    mView.showTip(tip);
                    mView.hideLoading();
                }
            }
        }, server, new TypeToken<YqbResponse<PayWayE>>() {
        }.getType());
    }

    @Override
    public void loadData() {

    }
}
