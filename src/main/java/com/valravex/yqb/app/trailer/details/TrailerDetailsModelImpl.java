/*
 * Network layer for the trailer details screen, built on OkGo and its RxJava 2 adapter.
 * toLoadData, which the presenter uses to load the trailer, is inherited rather than declared
 * here. Each of the four methods sends the request described by a BaseYqbServer: the address plus
 * path, its headers, and either a JSON body or parameters. Each then parses the reply as a
 * YqbResponse of String, unwraps its data field and delivers it to the observer on the main
 * thread. postJson and postJsonResult build identical requests, while postForm and getData differ
 * only in HTTP method.
 */
package com.valravex.yqb.app.trailer.details;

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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.TrailerModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class TrailerDetailsModelImpl extends OkGoMainModel<TrailerModel> implements TrailerDetailsModel {
    public TrailerDetailsModelImpl(Context context) {
        super(context);
    }

    /**
     * POSTs server.getJsonStr() as the request body and passes on only the envelope's data field.
     */
    public void postJson(Observer<String> observer, BaseYqbServer server) {
        ((Observable) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())).upJson(server.getJsonStr()))
                .converter(new JsonConvert<YqbResponse<String>>() {}))
                .adapt(new ObservableBody())).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                
            }
        }).map(new Function<YqbResponse<String>, String>() {
            @Override
            public String apply(@NonNull YqbResponse<String> response) throws Exception {
                // In RxJava 2, map may not return null, so a reply whose data is null reaches the
                // observer as onError instead of onNext.
                return response.data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Same pipeline as postJson, but it sends server.externalParams() as POST parameters instead
     * of a JSON body.
     */
    public void postForm(Observer<String> observer, BaseYqbServer server) {
        ((Observable) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())).params(server.externalParams()))
                .converter(new JsonConvert<YqbResponse<String>>() {}))
                .adapt(new ObservableBody())).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                
            }
        }).map(new Function<YqbResponse<String>, String>() {
            @Override
            public String apply(@NonNull YqbResponse<String> response) throws Exception {
                return response.data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * GET variant in which externalParams go into the query string; the presenter uses it to fetch
     * the share page path.
     */
    public void getData(Observer<String> observer, BaseYqbServer server) {
        ((Observable) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())).params(server.externalParams()))
                .converter(new JsonConvert<YqbResponse<String>>() {}))
                .adapt(new ObservableBody())).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                
            }
        }).map(new Function<YqbResponse<String>, String>() {
            @Override
            public String apply(@NonNull YqbResponse<String> response) throws Exception {
                return response.data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Builds exactly the same request as postJson; the presenter uses it for the QR-code call.
     */
    public void postJsonResult(Observer<String> observer, BaseYqbServer server) {
        ((Observable) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())).upJson(server.getJsonStr()))
                .converter(new JsonConvert<YqbResponse<String>>() {}))
                .adapt(new ObservableBody())).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                
            }
        }).map(new Function<YqbResponse<String>, String>() {
            @Override
            public String apply(@NonNull YqbResponse<String> response) throws Exception {
                return response.data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
