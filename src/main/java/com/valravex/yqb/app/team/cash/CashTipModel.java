/*
 * Model for the cash screen. Besides the inherited loader used for String requests, loadCashTip
 * posts to the server address plus path, with the server's headers and params. It parses the JSON
 * body into YqbResponse<CashTip>, unwraps its data and delivers it to the observer on the Android
 * main thread. Because delivery is on the main thread, the presenter's callbacks can update views
 * directly.
 */
package com.valravex.yqb.app.team.cash;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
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
import com.garrilix.data.CashTip;

public class CashTipModel extends OkGoMainModel<String> implements CashModel {


    public CashTipModel(Context context) {
        super(context);
    }

    public void loadCashTip(Observer<CashTip> observer, BaseYqbServer server) {
        // The URL is getServerAddress and getPath joined with no separator; the anonymous
        // JsonConvert subclass keeps the full generic type for parsing.
        PostRequest<YqbResponse<CashTip>> r = OkGo.<YqbResponse<CashTip>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders()).params(server.externalParams()).converter(new JsonConvert<YqbResponse<CashTip>>() {
                });
        r.adapt(new ObservableBody<YqbResponse<CashTip>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                }).map(new Function<YqbResponse<CashTip>, CashTip>() {

                                                 @Override
                                                 public CashTip apply(@NonNull YqbResponse<CashTip> cashTipYqbResponse) throws Exception {
                                                     return cashTipYqbResponse.data;
                                                 }

                                             }
                ).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
