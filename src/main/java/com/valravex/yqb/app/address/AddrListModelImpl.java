/*
 * Loads the address page through the OkGo-based base model and adds postData for one-off POST
 * actions such as delete. postData builds the URL from the server address and path and attaches
 * the server's extra headers and params. It parses the body as YqbResponse<String>, keeps only its
 * data field and sends it to the given observer on the Android main thread.
 */
package com.valravex.yqb.app.address;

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
import com.garrilix.data.Address;
import com.garrilix.data.base.PageBean;

public class AddrListModelImpl extends OkGoMainModel<PageBean<Address>> implements AddrListModel {
    public AddrListModelImpl(Context context) {
        super(context);
    }

    /**
     * Returns nothing; the caller's observer gets the data, any error and completion, and the
     * request starts when subscribe is called.
     */
    public void postData(Observer<String> observable, BaseYqbServer server) {
        PostRequest request = (PostRequest) ((PostRequest) OkGo.post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams()))
                .converter(new JsonConvert<YqbResponse<String>>() {
                });
        // adapt wraps the request as an Observable that emits the body after the JsonConvert above
        // has converted it.
        Observable observable1 = (Observable) request.adapt(new ObservableBody());
        // The subscribe hook is empty, so subscribing has no side effect beyond starting the
        // request.
        observable1.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {

            }
        })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> response) throws Exception {
                        // Only the data string moves on; every other field of the response is
                        // dropped here.
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }
}
