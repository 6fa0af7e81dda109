/*
 * Network layer for trailer creation. createTrailer posts a prepared request as JSON, parses the
 * reply into a YqbResponse, passes its data on and delivers it to the given observer on the main
 * thread. Channel loading instead uses toLoadData, inherited from OkGoMainModel, which the
 * presenter calls with the channel request.
 */
package com.valravex.yqb.app.trailer;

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
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.Channel;
import com.garrilix.data.TrailerModel;
import com.garrilix.data.base.PageBean;

public class TrailerCreateModel extends OkGoMainModel<PageBean<Channel>> implements ChannelListView {

    /**
     * 构造函数
     *
     * @param context
     */
    public TrailerCreateModel(Context context) {
        super(context);
    }

    public void createTrailer(Observer<TrailerModel> observer, BaseYqbServer yqbServer) {
        // The URL is the server address joined with the request path, and the request sends the
        // server's extra headers and its JSON string as the POST body.
        Observable<YqbResponse<TrailerModel>> request = OkGo
                .<YqbResponse<TrailerModel>>post(yqbServer.getServerAddress() + yqbServer.getPath())
                .headers(yqbServer.externalHeaders())
                .upJson(yqbServer.getJsonStr())
                .converter(new JsonConvert<YqbResponse<TrailerModel>>() {
                })
                .adapt(new ObservableBody<YqbResponse<TrailerModel>>());
        // The doOnSubscribe hook is left empty, so the observer's own onSubscribe is where the
        // disposable gets registered.
        request.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {

            }
        }).map(new Function<YqbResponse<TrailerModel>, TrailerModel>() {
            @Override
            public TrailerModel apply(@NonNull YqbResponse<TrailerModel> pageBeanYqbResponse) throws Exception {
                // Only the data field is passed on; a null one ends in the observer's noData, not
                // in onTrailerCreated.
                return pageBeanYqbResponse.data;

            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
