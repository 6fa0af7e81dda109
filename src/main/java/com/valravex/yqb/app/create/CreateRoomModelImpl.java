/*
 * Runs the create-room network calls on top of the shared OkGo main model, typed to LoginInfo, and
 * adds a channel-list request. requestChannels posts to the server address and path with the
 * server's headers, params and retry count. It parses the JSON into a YqbResponse, unwraps its
 * data and delivers that to the observer on the Android main thread.
 */
package com.valravex.yqb.app.create;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.JsonConvert;
import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.Channel;
import com.garrilix.data.base.PageBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
public class CreateRoomModelImpl extends OkGoMainModel<LoginInfo> implements CreateRoomModel {

    public CreateRoomModelImpl(Context context) {
        super(context);
    }

    public void requestChannels(Observer<PageBean<Channel>> observer, BaseYqbServer yqbServer) {
        // The URL is the server address joined directly to the path, so the separating slash must
        // come from one of them.
        OkGo.<YqbResponse<PageBean<Channel>>>post(yqbServer.getServerAddress() + yqbServer.getPath())
                .headers(yqbServer.externalHeaders())
                .params(yqbServer.externalParams())
                .retryCount(yqbServer.getRetryCount())
                .converter(new JsonConvert<YqbResponse<PageBean<Channel>>>() {
                })
                .adapt(new ObservableBody<>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<PageBean<Channel>>, PageBean<Channel>>() {
                    // Unwraps the payload; RxJava 2 map rejects null results, so a response with
                    // null data reaches the observer as an error. observeOn comes after map, so
                    // only the observer's callbacks are moved to the main thread.
                    @Override
                    public PageBean<Channel> apply(@NonNull YqbResponse<PageBean<Channel>> channelBeanYqbResponse) throws Exception {
                        return channelBeanYqbResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
