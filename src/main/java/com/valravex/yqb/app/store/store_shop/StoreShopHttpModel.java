/*
 * Adds one call to the store goods loader that OkGoMainModel provides for pages of Goods:
 * chooseGood posts a single request and passes its string payload to the caller's observer. The
 * URL, headers and form parameters all come from the BaseYqbServer handed in. The presenter builds
 * the whole request description, and this class only sends it.
 */
package com.valravex.yqb.app.store.store_shop;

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
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public class StoreShopHttpModel extends OkGoMainModel<PageBean<Goods>> implements StoreShopModel {
    public StoreShopHttpModel(Context context) {
        super(context);
    }

    /**
     * The chain runs in this order: POST to the server address plus path with its extra headers
     * and params, parse the body with JsonConvert into YqbResponse<String>, and wrap it as an
     * Observable of the body. It then maps to the response's data field and delivers on the
     * Android main thread, so the observer gets only the data, not the wrapper. The casts keep the
     * chain typed as the request builder and then as an Observable. The request starts when
     * subscribe(observer) runs at the end.
     */
    public void chooseGood(Observer<String> observer, BaseYqbServer server) {
        ((Observable) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.<YqbResponse<String>>post(server.getServerAddress() + server.getPath()).headers(server.externalHeaders())).params(server.externalParams())).converter(new JsonConvert<YqbResponse<String>>() {
        })).adapt(new ObservableBody())).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
            }
        })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> pageBeanYqbResponse) throws Exception {
                        // RxJava's map does not accept null results, so a response with null data
                        // reaches the observer as an error, not as onNext.
                        return pageBeanYqbResponse.data;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
