/*
 * Posts the order JSON to the server and returns the order number through RxJava. The URL is the
 * server address joined with the path, and the headers and JSON body come from the BaseYqbServer
 * that the presenter built. JsonConvert parses the reply into YqbResponse<OrderNumberE>. The reply
 * is then reduced to its data part and delivered to the observer on the Android main thread.
 */
package com.garrilix.mall.confirm;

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
import com.garrilix.data.OrderNumberE;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ConfirmOrderModel extends OkGoMainModel<OrderNumberE> implements OrderNumberCallback {
    public ConfirmOrderModel(Context context) {
        super(context);
    }

    /**
     * The adapted OkGo call is cast to a raw Observable so that the RxJava operators below can be
     * chained onto it. The request is sent only when subscribe is called at the end of the chain.
     */
    public void submitOrder(Observer<OrderNumberE> response, BaseYqbServer service) {
        ((Observable)OkGo.<YqbResponse<OrderNumberE>>post(service.getServerAddress() + service.getPath())
                .headers(service.externalHeaders())
                .upJson(service.getJsonStr())
                .converter(new JsonConvert<YqbResponse<OrderNumberE>>() {
                })
                .adapt(new ObservableBody()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<OrderNumberE>, OrderNumberE>() {
                    @Override
                    public OrderNumberE apply(@NonNull YqbResponse<OrderNumberE> response) throws Exception {
                        // Only the data part of the response reaches the observer; when the server
                        // sends none, the null ends in the observer's noData.
                        return response.data;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response);
    }
}
