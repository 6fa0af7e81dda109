/*
 * Sends POST requests for a goods-selection screen, one for classification pages and one for
 * choosing a good, and hands each result to the caller's RxJava observer. Both methods build the
 * URL from the server address plus path and attach the headers and parameters from BaseYqbServer.
 * They parse the JSON body into a YqbResponse wrapper, unwrap its data field and deliver it on the
 * Android main thread. Subscribing inside the method starts the request at once, so the caller
 * learns of the Disposable only through its observer's onSubscribe.
 */
package com.valravex.yqb.app.shop.select;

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
import com.garrilix.data.Classify;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public class GoodsSelectModel extends OkGoMainModel<PageBean<Goods>> implements GoodsListView {

    public GoodsSelectModel(Context context) {
        super(context);
    }

    /**
     * 请求商品分类
     *
     * @param observer   接收结果的观察者
     * @param httpParams 请求地址与参数
     */
    @Override
    public void requestClassify(Observer<PageBean<Classify>> observer, BaseYqbServer httpParams) {
        // The empty braces make an anonymous JsonConvert subclass, whose superclass signature
        // keeps the full generic type YqbResponse<PageBean<Classify>> at runtime despite erasure.
        Observable<YqbResponse<PageBean<Classify>>> response = OkGo.<YqbResponse<PageBean<Classify>>>post(
                httpParams.getServerAddress() + httpParams.getPath())
                .headers(httpParams.externalHeaders())
                .params(httpParams.externalParams())
                .converter(new JsonConvert<YqbResponse<PageBean<Classify>>>() {
                })
                .adapt(new ObservableBody<YqbResponse<PageBean<Classify>>>());
        // Only the payload reaches the observer, so the wrapper's other fields are dropped here;
        // observeOn moves the later callbacks onto the main thread, where views can be touched.
        response
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                }).map(new Function<YqbResponse<PageBean<Classify>>, PageBean<Classify>>() {
            @Override
            public PageBean<Classify> apply(@NonNull YqbResponse<PageBean<Classify>> searchCommodityResponse) throws Exception {
                // RxJava 2 map may not return null, so a response whose data is null reaches the
                // observer as an onError carrying a NullPointerException, not as onNext.
                return searchCommodityResponse.data;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 挑选商品
     *
     * @param observer   接收结果的观察者
     * @param httpParams 请求地址与参数
     */
    @Override
    public void chooseGood(Observer<String> observer, BaseYqbServer httpParams) {
        // Same pipeline as requestClassify, except that the response payload is a plain String.
        Observable<YqbResponse<String>> response = OkGo.<YqbResponse<String>>post(
                httpParams.getServerAddress() + httpParams.getPath())
                .headers(httpParams.externalHeaders())
                .params(httpParams.externalParams())
                .converter(new JsonConvert<YqbResponse<String>>() {
                })
                .adapt(new ObservableBody<YqbResponse<String>>());
        response
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                }).map(new Function<YqbResponse<String>, String>() {
            @Override
            public String apply(@NonNull YqbResponse<String> searchCommodityResponse) throws Exception {
                // As in requestClassify, a null data field turns into onError instead of onNext.
                return searchCommodityResponse.data;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
