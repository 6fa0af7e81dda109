/*
 * Sends the add-to-cart POST for the goods detail dialog and hands the server's string result to
 * an observer supplied by the caller, on the Android main thread. The class extends OkGoMainModel
 * typed on LivingGoodsListDetailsE, so loading the details comes from the base model and this
 * class adds only the cart call. The URL, headers and form params all come from the passed server
 * object, so callers must set the path and fields before calling.
 */
package com.valravex.yqb.app.txplayer.dialog.goods;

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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.LivingGoodsListDetailsE;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LivingGoodsDetailsModel extends OkGoMainModel<LivingGoodsListDetailsE> implements LivingGoodsConstract.GoodsDeailsModel {
    public LivingGoodsDetailsModel(Context context) {
        super(context);
    }

    @Override
    public void toLoadDataAddCart(Observer<String> callback, BaseYqbServer server) {
        // The URL is the server address followed by the path. The empty braces make an anonymous
        // JsonConvert subclass, which keeps the YqbResponse<String> type argument in its class
        // signature where reflection can read it.
        PostRequest<YqbResponse<String>> request = OkGo.<YqbResponse<String>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams()).converter(new JsonConvert<YqbResponse<String>>() {

                });
        ((Observable<YqbResponse<String>>) request
                .adapt(new ObservableBody<>()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable rxDisposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> response) throws Exception {
                        // Only the data field reaches the observer. If data is null, RxJava 2
                        // rejects the null from map and sends a NullPointerException to onError
                        // instead of onNext.
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
