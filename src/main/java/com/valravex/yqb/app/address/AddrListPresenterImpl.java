/*
 * Loads addresses from /commodity/queryShipping through the base list presenter, which parses with
 * the type from getTypeClass. It deletes by posting shippingId to /commodity/deleteShipping. The
 * model is kept as AddrListModelImpl so deleteAddress can call postData. Each delete callback
 * checks isAttachView before touching the view, then hides loading and either reloads or shows the
 * error message.
 */
package com.valravex.yqb.app.address;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Address;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class AddrListPresenterImpl extends BaseListPresenter<AddrListView, PageBean<Address>> implements AddrListPresenter {
    private AddrListModelImpl model;

    public AddrListPresenterImpl(AddrListModelImpl model) {
        super(model);
        this.model = model;
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        return new YqbServer()
                .path("/commodity/queryShipping");
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken keeps the generic arguments, so the full
        // YqbResponse<PageBean<Address>> type is available at runtime for parsing.
        return new TypeToken<YqbResponse<PageBean<Address>>>() {
        }.getType();
    }

    @Override
    public void deleteAddress(String addressId) {
        // Loading shows before the request; on success hideLoading runs twice, first in onNext and
        // then in onComplete.
        mView.showLoading();
        BaseYqbServer server = new YqbServer()
                .path("/commodity/deleteShipping")
                .put("shippingId", addressId);
        model.postData(new MObserver<String>(getContext()) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                // Reloads through the view so that the deleted address drops out of the list.
                mView.onLoadData();
            }

            @Override
            public void httpErrorCode(int errCode, String msg) {
                super.httpErrorCode(errCode, msg);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                // The server's message is shown as is, and the list is not reloaded.
                mView.showTip(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
            }
        }, server);
    }
}
