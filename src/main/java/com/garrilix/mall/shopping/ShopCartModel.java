package com.garrilix.mall.shopping;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.JsonConvert;
import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.common.http.YqbResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.MallShopCartData;
import com.garrilix.data.SubmitShopCartListData;
import com.garrilix.data.base.PageBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Cart requests: toLoadData reads the cart grouped by shop, operateTrolley posts a change of
 * amounts or a removal as a JSON body, submitOrder turns the chosen goods into a settlement.
 */
public class ShopCartModel extends OkGoMainModel<PageBean<MallShopCartData>> implements ShoppingCartPageView {
    /**
     * toLoadData comes from OkGoMainModel.
     */
    public ShopCartModel(Context context) {
        super(context);
    }

    /**
     * Sends getJsonStr() as the body; the reply's data is passed on as it is, so an empty data
     * reaches the observer as noData.
     */
    public void operateTrolley(Observer<String> observer, BaseYqbServer server) {
        ((Observable) OkGo.<YqbResponse<String>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .upJson(server.getJsonStr())
                .converter(new JsonConvert<YqbResponse<String>>() {
                })
                .adapt(new ObservableBody()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> response) throws Exception {
                        // Only data is passed on; the rest of the envelope is not seen by the
                        // observer.
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Posts the per-shop selection as a JSON body and delivers the settlement the confirm-order
     * screen shows.
     */
    public void submitOrder(Observer<SubmitShopCartListData> observer, BaseYqbServer server) {
        ((Observable) OkGo.<YqbResponse<SubmitShopCartListData>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .upJson(server.getJsonStr())
                .converter(new JsonConvert<YqbResponse<SubmitShopCartListData>>() {
                })
                .adapt(new ObservableBody()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<SubmitShopCartListData>, SubmitShopCartListData>() {
                    @Override
                    public SubmitShopCartListData apply(@NonNull YqbResponse<SubmitShopCartListData> response) throws Exception {
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
