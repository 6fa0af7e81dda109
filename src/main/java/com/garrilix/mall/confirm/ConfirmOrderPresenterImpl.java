/*
 * Submits an order by showing loading on the attached view and building a YqbServer request for
 * "commodity/submitOrder" with the JSON body. It hands that request to the model together with an
 * MObserver. A successful reply opens the pay dialog, and an HTTP error shows its message. Each
 * callback first runs the MObserver default, then touches the view only while it is still
 * attached, so a screen closed during the request receives no calls.
 */
package com.garrilix.mall.confirm;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.OrderNumberE;

import io.reactivex.disposables.Disposable;

public class ConfirmOrderPresenterImpl extends BasePresenter<ConfirmOrderView> implements ConfirmOrderPresenter {
    private ConfirmOrderModel model;
    public ConfirmOrderPresenterImpl(ConfirmOrderModel model) {
        this.model = model;
    }
    @Override
    public void loadData() {

    }

    @Override
    public void submitOrder(String jsonStr) {
        if (isAttachView()){
            // Loading is hidden on success, on completion, on an HTTP error or on a reply without
            // data. Each of these checks that the view is still attached.
            mView.showLoading();
        }
        BaseYqbServer server = new YqbServer().path("commodity/submitOrder").setJson(jsonStr);
        model.submitOrder(new MObserver<OrderNumberE>(getContext()) {
            @Override
            public void onNext(OrderNumberE order) {
                super.onNext(order);
                if (isAttachView()){
                    // The pay dialog is opened before loading is hidden, so no idle moment shows
                    // between the two.
                    mView.showPayDialog(order);
                    mView.hideLoading();
                }
            }

            @Override
            public void onSubscribe(Disposable rxDisposable) {
                super.onSubscribe(rxDisposable);
                // The subscription is passed to the base presenter through addDisposable.
                addDisposable(rxDisposable);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (isAttachView()){
                    mView.hideLoading();
                }
            }

            @Override
            public void httpErrorCode(int code, String errorMsg) {
                super.httpErrorCode(code, errorMsg);
                if (isAttachView()){
                    mView.showError(code,errorMsg);
                    mView.hideLoading();
                }
            }

            @Override
            public void noData() {
                super.noData();
                if (isAttachView()){
                    mView.hideLoading();
                }
            }
        },server);
    }
}
