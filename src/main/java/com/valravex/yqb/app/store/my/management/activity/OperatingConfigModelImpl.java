/*
 * Sends one-off POST requests for the activity settings screen, outside the paged loading path.
 * The request takes its address, path, headers, params and retry count from a BaseYqbServer. The
 * reply is parsed into a YqbResponse with String data, reduced to that data, and delivered to the
 * caller's observer on the Android main thread.
 */
package com.valravex.yqb.app.store.my.management.activity;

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
import com.garrilix.data.ActivityModel;
import com.garrilix.data.base.PageBean;

/**
 * @Description: 运营配置-活动
 */
public class OperatingConfigModelImpl extends OkGoMainModel<PageBean<ActivityModel>> implements OperatingConfigModel {

    public OperatingConfigModelImpl(Context context) {
        super(context);
    }

    /**
     * This method is declared here and not on OperatingConfigModel, which is why the presenter
     * keeps a reference of this concrete type.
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
                        // Only the data field reaches the observer. RxJava 2 does not allow map to
                        // return null, so a response whose data is null reaches the observer as
                        // onError instead of onNext.
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
