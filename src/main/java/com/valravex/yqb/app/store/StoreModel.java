/*
 * Sends POST requests for the store screen and hands the unwrapped reply to an RxJava observer.
 * Each method builds an OkGo request to the server's address plus path with its extra headers,
 * converts the body to a YqbResponse<String>, maps it to its data field and delivers it on the
 * Android main thread, so observers may touch views. postJson sends the server's JSON string as
 * the body, while postWithParams and onLoadStringData send its form parameters and are identical.
 * The class also extends OkGoMainModel<ShopInfo>, whose toLoadData the presenter uses for the shop
 * details.
 */
package com.valravex.yqb.app.store;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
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
import com.garrilix.data.ShopInfo;

public class StoreModel extends OkGoMainModel<ShopInfo> implements StoreInfoView {

    public StoreModel(Context mContext) {
        super(mContext);
    }

    /**
     * The request starts only when subscribe is called at the end; returning from this method does
     * not mean the call has finished.
     */
    public void postJson(Observer<String> observer, final BaseYqbServer yqbServer) {
        PostRequest<YqbResponse<String>> post = OkGo.<YqbResponse<String>>post(yqbServer.getServerAddress() + yqbServer.getPath())
                .headers(yqbServer.externalHeaders())
                .upJson(yqbServer.getJsonStr())
                .converter(new JsonConvert<YqbResponse<String>>() {
                });
        Observable<YqbResponse<String>> responseL = post.adapt(new ObservableBody<YqbResponse<String>>());
        responseL.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable d) throws Exception {

            }
        }).map(new Function<YqbResponse<String>, String>() {
            @Override
            public String apply(@NonNull YqbResponse<String> yqbResponse) throws Exception {
                // RxJava 2 does not allow map to return null, so a reply whose data is null
                // reaches the observer as onError rather than onNext.
                return yqbResponse.data;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same chain as postJson, but the fields go out as form parameters instead of a JSON body.
     */
    public void postWithParams(Observer<String> observer, final BaseYqbServer yqbServer) {
        PostRequest<YqbResponse<String>> post = OkGo.<YqbResponse<String>>post(yqbServer.getServerAddress() + yqbServer.getPath())
                .headers(yqbServer.externalHeaders())
                .params(yqbServer.externalParams())
                .converter(new JsonConvert<YqbResponse<String>>() {
                });
        post.adapt(new ObservableBody<YqbResponse<String>>()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable d) throws Exception {

            }
        }).map(new Function<YqbResponse<String>, String>() {
            @Override
            public String apply(@NonNull YqbResponse<String> yqbResponse) throws Exception {
                return yqbResponse.data;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same request and chain as postWithParams; concernLive uses this one.
     */
    public void onLoadStringData(Observer<String> observer, final BaseYqbServer yqbServer) {
        PostRequest<YqbResponse<String>> request = OkGo.<YqbResponse<String>>post(yqbServer.getServerAddress() + yqbServer.getPath())
                .headers(yqbServer.externalHeaders())
                .params(yqbServer.externalParams())
                .converter(new JsonConvert<YqbResponse<String>>() {
                });
        request.adapt(new ObservableBody<YqbResponse<String>>()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable d) throws Exception {

            }
        }).map(new Function<YqbResponse<String>, String>() {
            @Override
            public String apply(@NonNull YqbResponse<String> response) throws Exception {
                return response.data;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
