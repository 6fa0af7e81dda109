/*
 * Loads data by posting a request described by a BaseYqbServer through OkGo, parsing the envelope
 * with JsonConvert and passing only its data field to the observer on the Android main thread.
 * toLoadData sends form parameters while toLoadDataJson sends the stored JSON string as the body.
 * Both use the server's headers, retry count and address plus path.
 */
package com.valravex.yqb.common.http;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.valravex.yqb.common.fragment.DataLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;

import java.lang.reflect.Type;

/**
 *
 * 加载的数据
 */
public class OkGoMainModel<Data> implements DataLoader<Data> {

    protected Context mContext;

    public OkGoMainModel(Context context) {
        // Only the application context is kept, so the model holds no reference to the caller's
        // activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public void toLoadData(Observer<Data> observer, BaseYqbServer server, Type dataCls) {

        // The empty anonymous JsonConvert subclass is given dataCls explicitly, so conversion uses
        // that type and not the subclass type argument. Envelope handling in JsonConvert happens
        // only when dataCls is a parameterized YqbResponse type.
        Observable<YqbResponse<Data>> observable = OkGo.<YqbResponse<Data>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .retryCount(server.getRetryCount())
                .converter(new JsonConvert<YqbResponse<Data>>(dataCls) {
                })
                .adapt(new ObservableBody<YqbResponse<Data>>());

        observable
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<Data>, Data>() {

                    // Unwrapping to data means a null data field makes RxJava raise its
                    // null-mapper error, which MObserver reports through noData.
                    @Override
                    public Data apply(@NonNull YqbResponse<Data> dataYqbResponse) throws Exception {
                        return dataYqbResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void toLoadDataJson(Observer<Data> observer, BaseYqbServer server, Type dataCls) {

        // Unlike toLoadData, parameters added with put, including the token that YqbServer adds,
        // are not sent here; only the headers and the JSON body go out.
        Observable<YqbResponse<Data>> observable = OkGo.<YqbResponse<Data>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .upJson(server.getJsonStr())
                .retryCount(server.getRetryCount())
                .converter(new JsonConvert<YqbResponse<Data>>(dataCls) {
                })
                .adapt(new ObservableBody<YqbResponse<Data>>());

        observable
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<Data>, Data>() {

                    @Override
                    public Data apply(@NonNull YqbResponse<Data> dataYqbResponse) throws Exception {
                        return dataYqbResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
