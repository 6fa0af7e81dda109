/*
 * Network model for team details: the inherited OkGo base model drives the paged list, and request
 * adds a one-off POST whose unwrapped string result goes straight to the caller's observer. The
 * presenter uses request for the share QR code call.
 */
package com.valravex.yqb.app.team2.details;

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
import com.garrilix.data.TeamDetails;

public class TeamDetailsModelImpl extends OkGoMainModel<TeamDetails> implements TeamDetailsModel {

    public TeamDetailsModelImpl(Context context) {
        super(context);
    }

    /**
     * Posts the server's JSON string to the server address plus path with its headers and retry
     * count. It unwraps the response and delivers data to observer on the main thread.
     */
    public void request(Observer<String> observer, BaseYqbServer server) {
        ((Observable) OkGo
                .<YqbResponse<String>>post(server.getServerAddress() +
                        server.getPath())
                .headers(server.externalHeaders())
                .upJson(server.getJsonStr())
                .retryCount(server.getRetryCount())
                .converter(new JsonConvert<YqbResponse<String>>() {
                })
                .adapt(new ObservableBody())
        ).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {

            }
        }).map(new Function<YqbResponse<String>, String>() {
            // Only the data field is passed on, so the observer receives the bare string and never
            // sees the rest of the response wrapper.
            @Override
            public String apply(@NonNull YqbResponse<String> stringYqbResponse) throws Exception {
                // This unwrap runs before observeOn, so it happens on the thread that delivers the
                // response; only the observer's callbacks are moved to the main thread.
                return stringYqbResponse.data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
