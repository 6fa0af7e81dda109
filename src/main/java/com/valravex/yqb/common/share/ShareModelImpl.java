/*
 * Fetches a share path string from the server and delivers it to an observer on the Android main
 * thread. requestShare sends an OkGo GET built entirely from the given BaseYqbServer and converts
 * the JSON body into a YqbResponse<String>. It then unwraps that response's data field and
 * subscribes the caller's observer to the result.
 */
package com.valravex.yqb.common.share;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.JsonConvert;
import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.common.http.YqbResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
public class ShareModelImpl extends OkGoMainModel<String> implements ShareModel {

    public ShareModelImpl(Context context) {
        super(context);
    }

    public void requestShare(Observer<String> observer, BaseYqbServer server) {
        // The URL is the server address joined directly to the path, so one of the two must supply
        // the separating slash; headers, params and retry count are all read from the server
        // object.
        Observable<YqbResponse<String>> services = OkGo.<YqbResponse<String>>get(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .retryCount(server.getRetryCount())
                .converter(new JsonConvert<YqbResponse<String>>() {
                })
                .adapt(new ObservableBody<>());
        services
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> stringYqbResponse) throws Exception {
                        // Only the data field reaches the observer; under RxJava 2 a null data
                        // value goes to onError as a NullPointerException instead of reaching
                        // onNext.
                        return stringYqbResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
