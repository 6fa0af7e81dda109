/*
 * Sends the refund screen's two requests through RefundModelImpl.toLoadData, each described by a
 * YqbServer path plus string parameters. Both follow the same cycle: show loading, hand the
 * subscription to addDisposable, and on success call onRefundSuccess or on error show the message,
 * then hide loading. Every view call is guarded by isAttachView, so a reply that arrives after the
 * view has detached touches nothing.
 */
package com.garrilix.mall.refund;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

public class RefundPresenterImpl extends BasePresenter<RefundView> implements RefundPresenter {

    private RefundModelImpl refundModel;

    public RefundPresenterImpl(RefundModelImpl refundModel) {
        this.refundModel = refundModel;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void submitRefund(String commodityOrderId, String illuminate,
                             String refundAmount, String reason) {
        if (isAttachView()) {
            getView().showLoading();
        }
        // Parameters are sent as given: the instructions text under refundReason, the amount
        // string under applyAmount, and the chosen reason under refundType.
        BaseYqbServer yqb = new YqbServer().path("commodity/orderRefund")
                .put("orderCommodityId", commodityOrderId)
                .put("refundReason", illuminate)
                .put("applyAmount", refundAmount)
                .put("refundType", reason);

        refundModel.toLoadData(new MObserver<Object>(getContext()) {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription lets BasePresenter handle it together with its
                // other disposables.
                addDisposable(d);
            }

            @Override
            public void httpErrorCode(int code, String message) {
                super.httpErrorCode(code, message);
                if (isAttachView()) {
                    getView().showTip(message);
                    getView().hideLoading();
                }
            }

            @Override
            public void onNext(Object result) {
                super.onNext(result);
                if (isAttachView()) {
                    // onRefundSuccess runs before hideLoading, and in the activity it calls
                    // finish.
                    getView().onRefundSuccess();
                    getView().hideLoading();
                }
            }
        }, yqb, new TypeToken<YqbResponse<Object>>() {
        }.getType());

    }

    @Override
    public void saveLogistics(String expressCompany, String expressNo, String id) {
        if (isAttachView()) {
            getView().showLoading();
        }

        // id carries the commodityOrderId string from the activity; the company and tracking
        // number are sent as typed.
        BaseYqbServer yqb = new YqbServer().path("commodity/saveRefundLogistics")
                .put("tExpressCompany", expressCompany)
                .put("tExpressNo", expressNo)
                .put("id", id);


        refundModel.toLoadData(new MObserver<Object>(getContext()) {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void httpErrorCode(int code, String message) {
                super.httpErrorCode(code, message);
                if (isAttachView()) {
                    getView().showTip(message);
                    getView().hideLoading();
                }
            }

            @Override
            public void onNext(Object result) {
                super.onNext(result);
                if (isAttachView()) {
                    getView().onRefundSuccess();
                    getView().hideLoading();
                }
            }
        }, yqb, new TypeToken<YqbResponse<Object>>() {
        }.getType());

    }
}
