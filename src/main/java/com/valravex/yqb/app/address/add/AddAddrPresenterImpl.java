/*
 * Sends the address form to the server through AddAddrModel and reports back to AddAddrView.
 * saveAddress builds a YqbServer request, and an MObserver ties the response to the view: an error
 * shows the server message as a tip, a result calls onSaveSuccess, and each of these paths hides
 * the loading indicator.
 */
package com.valravex.yqb.app.address.add;

import android.text.TextUtils;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

public class AddAddrPresenterImpl extends BasePresenter<AddAddrView> implements AddAddrPresenter {

    private AddAddrModel model;

    public AddAddrPresenterImpl(AddAddrModel model) {
        this.model = model;
    }

    /**
     * Nothing is fetched up front; this presenter only acts when saveAddress is called.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void saveAddress(String shippingId, String address, String contacts, String contactWay, String provincesName, String cityName, String areaName, int isDefault) {
        mView.showLoading();
        // A null or empty shippingId picks commodity/addShipping, any other value
        // commodity/updateShipping; shippingId is put into the request in both cases.
        BaseYqbServer yqbServer = new YqbServer()
                .path(TextUtils.isEmpty(shippingId) ? "commodity/addShipping" : "commodity/updateShipping")
                .put("shippingId", shippingId)
                .put("address", address)
                .put("contacts", contacts)
                .put("contactWay", contactWay)
                .put("provincesName", provincesName)
                .put("cityName", cityName)
                .put("areaName", areaName)
                .put("isDefault", isDefault);
        // Captures the generic YqbResponse<String> type so the response can be parsed together
        // with its type argument.
        Type type = new TypeToken<YqbResponse<String>>() {
        }.getType();
        MObserver<String> observer = new MObserver<String>(getContext()) {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registers the subscription with the presenter so it can be disposed along with
                // it.
                addDisposable(d);
            }

            @Override
            public void httpErrorCode(int code, String message) {
                super.httpErrorCode(code, message);
                // Skips all view calls once the view has been detached.
                if (!isAttachView())
                    return;
                mView.hideLoading();
                mView.showTip(message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.hideLoading();
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (!isAttachView())
                    return;
                mView.hideLoading();
                mView.onSaveSuccess();
            }
        };
        // Starts the request; its outcome arrives through the observer above.
        model.toLoadData(observer, yqbServer, type);
    }
}
