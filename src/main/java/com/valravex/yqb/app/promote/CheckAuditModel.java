/*
 * Sends one-off POST requests for the shop-owner audit screen and hands the unwrapped data string
 * to a caller's observer. Through its base class and CheckMessageListView the same instance also
 * acts as the paged check-message loader, so the presenter uses one model for both the list and
 * audit submissions. onNext, onError and onComplete are delivered on the Android main thread, so
 * observers can update views directly.
 */
package com.valravex.yqb.app.promote;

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
import com.garrilix.data.CheckMessage;
import com.garrilix.data.base.PageBean;

public class CheckAuditModel extends OkGoMainModel<PageBean<CheckMessage>> implements CheckMessageListView{


    public CheckAuditModel(Context mContext) {
        super(mContext);
    }

    public void sendRequest(Observer<String> observer, BaseYqbServer params) {
        // Server address and path are joined with no separator added; the paths passed in by the
        // presenter begin with a slash.
        PostRequest<YqbResponse<String>> request = OkGo.<YqbResponse<String>>post(params.getServerAddress() + params.getPath())
                .headers(params.externalHeaders())
                .params(params.externalParams())
                .converter(new JsonConvert<YqbResponse<String>>() {
                });
        Observable<YqbResponse<String>> observable = request.adapt(new ObservableBody<YqbResponse<String>>());

        observable
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> bean) throws Exception {
                        // RxJava 2 does not allow null from map, so a response whose data is null
                        // reaches the observer as onError instead of onNext.
                        return bean.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
