/*
 * Network model for the team screen. Beyond what OkGoMainModel supplies, it adds a generic POST
 * whose response envelope is reduced to its data field. The request is built from the server
 * object's address, path, headers and params, parsed into YqbResponse by JsonConvert, and
 * delivered to the caller's observer on the Android main thread.
 */
package com.valravex.yqb.app.team2.my;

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
import com.garrilix.data.TeamDetails;

public class TeamModel extends OkGoMainModel<TeamDetails> implements TeamDetailsView {

    public TeamModel(Context context) {
        super(context);
    }

    /**
     * The caller's observer receives the subscription's Disposable in onSubscribe and, on success,
     * only the envelope's data.
     */
    public void request(Observer<Object> mObserver, BaseYqbServer server) {
        OkGo.<YqbResponse<Object>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .converter(new JsonConvert<YqbResponse<Object>>() {
                })
                .adapt(new ObservableBody<YqbResponse<Object>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<Object>, Object>() {
                    // In RxJava 2, map rejects a null result, so a response whose data is null
                    // reaches the observer's onError instead of onNext.
                    @Override
                    public Object apply(@NonNull YqbResponse<Object> response) throws Exception {
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }
}
