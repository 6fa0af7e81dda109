/*
 * Sends one-off POST requests for the replay screen, outside paged loading. The request is built
 * from a BaseYqbServer's address, path, headers, params and retry count. The reply is parsed into
 * a YqbResponse with String data, reduced to that data, and handed to the caller's observer on the
 * Android main thread.
 */
package com.valravex.yqb.app.store.my.management.playback;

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
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

/**
 * @Description: 直播回放
 */
public class PlaybackModelImpl extends OkGoMainModel<PageBean<Room>> implements PlaybackModel {

    public PlaybackModelImpl(Context context) {
        super(context);
    }

    /**
     * This method is not part of PlaybackModel, so PlaybackPresenterImpl keeps a reference of this
     * concrete type in order to call it.
     */
    public void execute(Observer<String> observer, BaseYqbServer server) {
        OkGo.<YqbResponse<String>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .retryCount(server.getRetryCount())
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
                        // RxJava 2 rejects a null returned from map, so a response whose data is
                        // null reaches the observer as onError rather than onNext.
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
