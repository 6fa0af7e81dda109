/*
 * Network model for ranking data. It adds a one-off POST that returns only the payload string from
 * the standard response wrapper and delivers it to the caller's observer on the Android main
 * thread.
 */
package com.valravex.yqb.app.team2.main;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.JsonConvert;
import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.common.http.YqbResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.TeamRankingData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class TeamRankingModelImpl extends OkGoMainModel<TeamRankingData> implements TeamRankingModelContract {

    public TeamRankingModelImpl(Context context) {
        super(context);
    }

    @Override
    public void onLoadStringData(Observer<String> listener, BaseYqbServer server) {
        // The URL is the server address followed by the path, and the server object also supplies
        // the headers and form parameters. The JSON body is parsed into YqbResponse<String> before
        // the mapping step.
        OkGo.<YqbResponse<String>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .converter(new JsonConvert<YqbResponse<String>>(){})
                .adapt(new ObservableBody<YqbResponse<String>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> response) throws Exception {
                        // Only the data field reaches the observer. A null data field ends the
                        // stream with an error, because RxJava 2 does not allow map to return
                        // null.
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }
}
