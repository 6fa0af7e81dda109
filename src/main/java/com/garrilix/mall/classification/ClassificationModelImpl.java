/*
 * Fetches the mall classification list with an OkGo GET request and delivers it through RxJava.
 * The URL is the server object's address plus its path, and the request carries that object's
 * headers, params and retry count. The JSON body is parsed into a YqbResponse wrapper and then
 * reduced to its data list. The list reaches the observer on the Android main thread.
 */
package com.garrilix.mall.classification;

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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.MallClassificationData;

import java.lang.reflect.Type;
import java.util.List;

public class ClassificationModelImpl extends OkGoMainModel<List<MallClassificationData>> implements ClassificationModel {

    public ClassificationModelImpl(Context context) {
        super(context);
    }

    @Override
    public void toLoadData(Observer<List<MallClassificationData>> observer, BaseYqbServer mServer, Type type) {
        // The trailing braces create an anonymous JsonConvert subclass, which keeps the full
        // generic response type readable at runtime so the body can be parsed into YqbResponse of
        // a list.
        GetRequest<YqbResponse<List<MallClassificationData>>> request = OkGo.<YqbResponse<List<MallClassificationData>>>get(mServer.getServerAddress() + mServer.getPath())
                .headers(mServer.externalHeaders())
                .params(mServer.externalParams())
                .retryCount(mServer.getRetryCount())
                .converter(new JsonConvert<YqbResponse<List<MallClassificationData>>>() {
                });

        // Nothing is sent until subscribe runs at the end of the chain; the empty doOnSubscribe
        // leaves subscription behaviour unchanged.
        Observable<YqbResponse<List<MallClassificationData>>> observable = request.adapt(new ObservableBody<>());
        observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
            }
        })
                .map(new Function<YqbResponse<List<MallClassificationData>>, List<MallClassificationData>>() {
                    @Override
                    public List<MallClassificationData> apply(@NonNull YqbResponse<List<MallClassificationData>> listYqbResponse) throws Exception {
                        // RxJava 2 map rejects null results, so a wrapper whose data field is null
                        // ends the stream with an error to the observer instead of an onNext.
                        return listYqbResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
