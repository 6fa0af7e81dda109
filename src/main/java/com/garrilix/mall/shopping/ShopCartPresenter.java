/*
 * Connects the cart view to ShopCartModel. Each method builds a YqbServer for one path, hands the
 * model an MObserver and turns the reply into a view call. Every observer passes its Disposable to
 * addDisposable in onSubscribe, so the base presenter can cancel pending requests. deleteCartItem
 * and submitOrder show a loading indicator before sending and hide it on success and on error;
 * loadData reports the list or the error without one.
 */
package com.garrilix.mall.shopping;

import com.google.gson.reflect.TypeToken;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.MallShopCartData;
import com.garrilix.data.SubmitShopCartListData;
import com.garrilix.data.base.PageBean;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Loads the cart, changes amounts, removes goods and settles the chosen goods. Every callback
 * checks isAttachView, because replies can arrive after the fragment is gone.
 */
public class ShopCartPresenter extends BasePresenter<ShoppingCartView> implements ShoppingCartPresenter {
    private ShopCartModel model;

    public ShopCartPresenter(ShopCartModel model) {
        this.model = model;
    }

    @Override
    public void loadData() {
        BaseYqbServer server = new YqbServer().path("trolley/listByUser");
        // The TypeToken carries the full generic reply type that erasure would otherwise lose, so
        // the JSON is parsed into a PageBean of MallShopCartData.
        model.toLoadData(new MObserver<PageBean<MallShopCartData>>(getContext()) {
            @Override
            public void onNext(PageBean<MallShopCartData> cartList) {
                super.onNext(cartList);
                if (isAttachView()) {
                    // The list goes to the view as received; an empty reply arrives through noData
                    // instead.
                    mView.showCartList(cartList);
                }
            }

            @Override
            public void noData() {
                super.noData();
                // An empty reply is an empty cart.
                if (isAttachView()) {
                    mView.showCartList(null);
                }
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (isAttachView()) {
                    mView.showLoadError(code, msg);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        }, server, new TypeToken<YqbResponse<PageBean<MallShopCartData>>>(){}.getType());
    }

    /**
     * The request type decides the answer: 1 (remove) reports onItemsRemoved, 2 and 3 (one more,
     * one less) report onQuantityChanged with that type.
     */
    @Override
    public void deleteCartItem(JSONObject object, final int groupposition, final int childPosition) {
        if (isAttachView()) {
            mView.showLoading();
        }
        // optInt gives 0 when the body has no type. Since 0 is not 1, such a request is answered
        // with onQuantityChanged(0, ...).
        final int type = object.optInt("type");
        // The whole object, type included, is sent unchanged as the request body.
        BaseYqbServer server = new YqbServer().path("commodity/operateTrolleyNew").setJson(object.toString());
        model.operateTrolley(new MObserver<String>(getContext()) {
            @Override
            public void onNext(String resp) {
                super.onNext(resp);
                onOperated();
            }

            @Override
            public void noData() {
                super.noData();
                // A success reply without data still means the change was made.
                onOperated();
            }

            // Shared by both success paths. The positions captured from the call tell the view
            // which shop and which goods row to update.
            private void onOperated() {
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                if (type == 1) {
                    mView.onItemsRemoved(groupposition, childPosition);
                } else {
                    mView.onQuantityChanged(type, groupposition, childPosition);
                }
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (isAttachView()) {
                    mView.hideLoading();
                    // On failure the view is not told of any change; only the server message is
                    // shown.
                    mView.showTip(msg);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        }, server);
    }

    @Override
    public void submitOrder(String json) {
        if (isAttachView()) {
            mView.showLoading();
        }
        // The caller builds the JSON, and it is posted as given.
        BaseYqbServer server = new YqbServer().path("commodity/aboutOrder").setJson(json);
        model.submitOrder(new MObserver<SubmitShopCartListData>(getContext()) {
            @Override
            public void onNext(SubmitShopCartListData data) {
                super.onNext(data);
                if (isAttachView()) {
                    mView.hideLoading();
                    // Only a reply with data opens the confirm-order screen; noData just clears
                    // the loading state.
                    mView.openConfirmOrder(data);
                }
            }

            @Override
            public void noData() {
                super.noData();
                if (isAttachView()) {
                    mView.hideLoading();
                }
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (isAttachView()) {
                    mView.hideLoading();
                    mView.showTip(msg);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (isAttachView()) {
                    // Completion hides the loader once more, after the hide that onNext or noData
                    // already did.
                    mView.hideLoading();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        }, server);
    }
}
