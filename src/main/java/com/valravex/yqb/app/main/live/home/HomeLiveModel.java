/*
 * Sends the banner, invite and trailer requests for the live home screen as OkGo POST calls and
 * delivers each unwrapped payload to the caller's observer on the Android main thread. All three
 * methods follow the same path. Each builds the URL from the server object's address plus path and
 * attaches that object's headers and params. It then converts the JSON body into a YqbResponse and
 * adapts the call to an RxJava Observable. Finally it maps out the data field and switches to the
 * main thread before subscribing. Channel pages come from the inherited OkGoMainModel loader
 * instead.
 */
package com.valravex.yqb.app.main.live.home;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.JsonConvert;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.common.http.YqbResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.ActivitiesInviteModel;
import com.garrilix.data.AppBanner;
import com.garrilix.data.Channel;
import com.garrilix.data.TrailerModel;
import com.garrilix.data.base.PageBean;

/**
 * The generic argument fixes the inherited loader to channel pages, which the presenter loads
 * through toLoadData.
 */
public class HomeLiveModel extends OkGoMainModel<PageBean<Channel>> implements ChannelListModel {

    public HomeLiveModel(Context context) {
        super(context);
    }

    /**
     * The caller supplies the endpoint through server and receives the unwrapped banner page, or
     * an error, on the main thread.
     */
    public void requestBanners(MObserver<PageBean<AppBanner>> observer, BaseYqbServer server) {
        // The raw Observable cast drops the generic type, so the later map is unchecked. The empty
        // braces create an anonymous JsonConvert subclass, which keeps the full response type in
        // its superclass signature for parsing at runtime.
        Observable o = (Observable) OkGo.<YqbResponse<PageBean<AppBanner>>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .converter(new JsonConvert<YqbResponse<PageBean<AppBanner>>>() {
                })
                .adapt(new ObservableBody());

        // The subscribe hook is empty. The Disposable reaches the observer's own onSubscribe,
        // where the presenter registers it.
        o.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).map(new Function<YqbResponse<PageBean<AppBanner>>, PageBean<AppBanner>>() {
            @Override
            public PageBean<AppBanner> apply(YqbResponse<PageBean<AppBanner>> response) throws Exception {
                // Only the data field goes on. In RxJava 2 a null returned from map becomes a
                // NullPointerException sent to the observer's onError, so a response without data
                // ends in an error, not an empty result.
                return response.data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Same pipeline as requestBanners, yielding the invite model instead of a page.
     */
    public void requestInvite(MObserver<ActivitiesInviteModel> observer, BaseYqbServer server) {
        Observable o = (Observable) OkGo.<YqbResponse<ActivitiesInviteModel>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .converter(new JsonConvert<YqbResponse<ActivitiesInviteModel>>() {
                })
                .adapt(new ObservableBody());

        o.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).map(new Function<YqbResponse<ActivitiesInviteModel>, ActivitiesInviteModel>() {
            @Override
            public ActivitiesInviteModel apply(YqbResponse<ActivitiesInviteModel> response) throws Exception {
                return response.data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 获得预告
     */
    public void requestTrailers(MObserver<PageBean<TrailerModel>> observer, BaseYqbServer server) {
        // Same pipeline as requestBanners, yielding a page of trailers.
        Observable o = (Observable) OkGo.<YqbResponse<PageBean<TrailerModel>>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .converter(new JsonConvert<YqbResponse<PageBean<TrailerModel>>>() {
                })
                .adapt(new ObservableBody());

        o.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).map(new Function<YqbResponse<PageBean<TrailerModel>>, PageBean<TrailerModel>>() {
            @Override
            public PageBean<TrailerModel> apply(YqbResponse<PageBean<TrailerModel>> response) throws Exception {
                return response.data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
