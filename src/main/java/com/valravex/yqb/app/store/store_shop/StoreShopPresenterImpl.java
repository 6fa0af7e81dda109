/*
 * Builds the requests for the store goods list and for per-item changes. The base list presenter
 * calls getHttpParameter for each page and parses the reply with the type from getTypeClass.
 * updateChoice instead goes straight through the http model's chooseGood. The view supplies the
 * live user id that decides which list the server is asked for.
 */
package com.valravex.yqb.app.store.store_shop;

import android.text.TextUtils;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

public class StoreShopPresenterImpl extends BaseListPresenter<StoreShopView, PageBean<Goods>> implements StoreShopPresenter {

    /**
     * Kept with its concrete type because chooseGood exists only on StoreShopHttpModel, not on
     * StoreShopModel.
     */
    StoreShopHttpModel model;

    public StoreShopPresenterImpl(StoreShopHttpModel model) {
        super(model);
        this.model = model;
    }

    @Override
    public void updateChoice(String commodityId, int type) {
        // Type and commodity id are sent as parameters to store/operationChoose; the fragment
        // passes type 2 on delete.
        BaseYqbServer server = new YqbServer()
                .path("store/operationChoose")
                .put("type", type)
                .put("commodityId", commodityId);
        model.chooseGood(new MObserver<String>(getContext()) {
            @Override
            public void httpErrorCode(int errorCode, String errorMessage) {
                super.httpErrorCode(errorCode, errorMessage);
                // Each callback returns early when the view is gone, so a late reply does not
                // touch a detached screen.
                if (!isAttachView()) return;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView()) return;

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription lets the presenter dispose of it along with its
                // other requests.
                addDisposable(d);
            }

            @Override
            public void onNext(String data) {
                super.onNext(data);
                if (!isAttachView()) return;
            }
        }, server);
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        String userId = mView.getLiveUserId();
        return new YqbServer()
                .path("store/queryCommodityList")
                .put("type", TextUtils.isEmpty(userId) ? "1" : "2")
                .put("liveUserId", userId)
                .put("pageCurr", pageIndex)
                .put("pageSize", pageSize);
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the full generic type, so the reply can be parsed
        // as a wrapped page of Goods.
        return new TypeToken<YqbResponse<PageBean<Goods>>>() {
        }.getType();
    }
}
