/*
 * Sends the play window's HTTP requests with OkGo and returns their results through RxJava. Each
 * method posts to the server address joined with the request path and attaches the request's extra
 * headers. It then sends the parameters either as form params or as a JSON body. The response is
 * parsed into a YqbResponse wrapper and only its data field is passed on. Results are delivered to
 * the caller's Observer on the Android main thread.
 */
package com.valravex.yqb.app.txplayer.window;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.JsonConvert;
import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.Account;
import com.garrilix.data.RoomDetail;
import com.garrilix.data.RoomUpdateNumberModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * OkGoMainModel supplies the Context-based base; every method here builds its own request and has
 * no shared state.
 */
public class PlayWinModel extends OkGoMainModel<Account> implements PlayWinContract.Model {


    public PlayWinModel(Context context) {
        super(context);
    }

    @Override
    public void onLoadStringData(Observer<String> observer, BaseYqbServer okGoServer) {
        // The URL is a plain string concatenation, so the server address and path must already
        // join into a valid URL.
        OkGo.<YqbResponse<String>>post(okGoServer.getServerAddress() + okGoServer.getPath())
                .headers(okGoServer.externalHeaders())
                .params(okGoServer.externalParams())
                .converter(new JsonConvert<YqbResponse<String>>() {
                })
                .adapt(new ObservableBody<YqbResponse<String>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> response) throws Exception {
                        // In RxJava 2 a map function that returns null raises a
                        // NullPointerException, so a response without data reaches the observer's
                        // onError instead of onNext.
                        return response.data;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    @Override
    public void onLoadJsonStringData(Observer<String> observer, BaseYqbServer okGoServer) {
        // Unlike the other methods, this one sends the request's JSON string as the body and adds
        // no form params.
        OkGo.<YqbResponse<String>>post(okGoServer.getServerAddress() + okGoServer.getPath())
                .headers(okGoServer.externalHeaders())
                .upJson(okGoServer.getJsonStr())
                .converter(new JsonConvert<YqbResponse<String>>() {
                })
                .adapt(new ObservableBody<YqbResponse<String>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> response) throws Exception {
                        return response.data;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    @Override
    public void onLoadSaluteLiveData(final Observer<RoomUpdateNumberModel> observer, BaseYqbServer okGoServer) {
        // Same pipeline as onLoadStringData but parses the data field as a RoomUpdateNumberModel.
        OkGo.<YqbResponse<RoomUpdateNumberModel>>post(okGoServer.getServerAddress() + okGoServer.getPath())
                .headers(okGoServer.externalHeaders())
                .params(okGoServer.externalParams())
                .converter(new JsonConvert<YqbResponse<RoomUpdateNumberModel>>() {
                })
                .adapt(new ObservableBody<YqbResponse<RoomUpdateNumberModel>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<RoomUpdateNumberModel>, RoomUpdateNumberModel>() {
                    @Override
                    public RoomUpdateNumberModel apply(@NonNull YqbResponse<RoomUpdateNumberModel> response) throws Exception {
                        return response.data;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    @Override
    public void queryLiveDetails(Observer<RoomDetail> observer, BaseYqbServer okGoServer) {
        // Same pipeline, with the data field parsed as a RoomDetail.
        OkGo.<YqbResponse<RoomDetail>>post(okGoServer.getServerAddress() + okGoServer.getPath())
                .headers(okGoServer.externalHeaders())
                .params(okGoServer.externalParams())
                .converter(new JsonConvert<YqbResponse<RoomDetail>>() {
                })
                .adapt(new ObservableBody<YqbResponse<RoomDetail>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<RoomDetail>, RoomDetail>() {
                    @Override
                    public RoomDetail apply(@NonNull YqbResponse<RoomDetail> response) throws Exception {
                        return response.data;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void liveLogin(Observer<LoginInfo> observer, BaseYqbServer okGoServer) {
        // Same pipeline, with the data field parsed as LoginInfo; the caller picks the login path.
        OkGo.<YqbResponse<LoginInfo>>post(okGoServer.getServerAddress() + okGoServer.getPath())
                .headers(okGoServer.externalHeaders())
                .params(okGoServer.externalParams())
                .converter(new JsonConvert<YqbResponse<LoginInfo>>() {
                })
                .adapt(new ObservableBody<YqbResponse<LoginInfo>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<LoginInfo>, LoginInfo>() {
                    @Override
                    public LoginInfo apply(@NonNull YqbResponse<LoginInfo> response) throws Exception {
                        return response.data;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
