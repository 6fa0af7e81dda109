/*
 * Fetches one page of rooms over HTTP and hands it to a caller's observer on the main thread. The
 * request URL, headers and form parameters all come from the given server config. The response
 * body is parsed as a wrapped JSON envelope, and only its data part reaches the observer.
 */
package com.valravex.yqb.app.txplayer;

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
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class TxPlayActModel extends OkGoMainModel<String> implements TxPlayActContract.Model{

    public TxPlayActModel(Context mContext) {
        super(mContext);
    }

    @Override
    public void toLoadListData(Observer<LivePageBean<Room>> observer, BaseYqbServer serverConfig) {
        PostRequest request = OkGo.post(serverConfig.getServerAddress() + serverConfig.getPath())
                .headers(serverConfig.externalHeaders())
                .params(serverConfig.externalParams());
        // The trailing braces make an anonymous subclass, which keeps the nested generic type
        // argument available at runtime for parsing.
        request.converter(new JsonConvert<YqbResponse<LivePageBean<Room>>>(){});

        ((Observable) request.adapt(new ObservableBody<YqbResponse<LivePageBean<Room>>>()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<LivePageBean<Room>>, LivePageBean<Room>>() {
                    @Override
                    public LivePageBean<Room> apply(@NonNull YqbResponse<LivePageBean<Room>> response) throws Exception {
                        // RxJava 2 does not emit null, so if data is null, map signals a
                        // NullPointerException to the observer's onError instead of onNext.
                        return response.data;
                    }

                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
