/*
 * Builds the withdrawal-history request for the list base presenter. It supplies the endpoint path
 * plus the current tab's state filter, and the Gson type used to parse the response envelope.
 */
package com.valravex.yqb.app.team.cash.detail;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.Cash;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;
public class CashListPresenter extends BaseListPresenter<CashListView, PageBean<Cash>> implements CashListPresenterApi {

    public CashListPresenter(CashListModel model) {
        super(model);
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // mView must already be attached, because its getState value becomes the "state" request
        // parameter.
        return new YqbServer().path("/store/depositCommission")
                .put("state", mView.getState());
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the nested generic type, which lets Gson parse
        // YqbResponse<PageBean<Cash>> without erasure.
        return new TypeToken<YqbResponse<PageBean<Cash>>>() {
        }.getType();
    }
}
