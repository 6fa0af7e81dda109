/*
 * Builds OkGo HTTP requests from a BaseYqbServer description and hands each result to an RxJava
 * Observer on the Android main thread. Each of the five loader methods follows one pipeline: the
 * URL is the server address joined with the path, headers and parameters (or a JSON body) come
 * from the same server object, a JsonConvert parses the body into a YqbResponse, ObservableBody
 * turns the call into an Observable, map keeps only the response's data field, and observeOn moves
 * delivery to the main thread. The methods share no state; each call builds a fresh request, and
 * the final subscribe is what starts it.
 */
package com.garrilix.mall.details;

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
import com.garrilix.data.MallGoodDetailData;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.ShoppingCartNumModel;
import com.garrilix.data.SingleOrderE;
import com.garrilix.data.base.PageBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
/**
 * Extends OkGoMainModel typed to MallGoodDetailData; the methods below add the detail page's other
 * requests, each with its own response type.
 */
public class GoodsDetailsModel extends OkGoMainModel<MallGoodDetailData> implements GoodsDetailDataView {
    public GoodsDetailsModel(Context context) {
        super(context);
    }

    /**
     * POSTs the server's params and emits a page of goods. The cast to the raw Observable lets the
     * chain compile against the raw ObservableBody adapter, so agreement between the converter,
     * the map and the observer rests only on the anonymous classes' declared types.
     */
    public void loadRecommendedGoods(Observer<PageBean<MallGoodsItem>> observer, BaseYqbServer baseServer) {
        ((Observable) OkGo.<YqbResponse<PageBean<MallGoodsItem>>>post(baseServer.getServerAddress() + baseServer.getPath())
                .headers(baseServer.externalHeaders())
                .params(baseServer.externalParams())
                .retryCount(baseServer.getRetryCount())
                .converter(new JsonConvert<YqbResponse<PageBean<MallGoodsItem>>>(){})
                .adapt(new ObservableBody()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable maRxDisposable) throws Exception {

                    }})
                .map(new Function<YqbResponse<PageBean<MallGoodsItem>>, PageBean<MallGoodsItem>>() {
                    @Override
                    public  PageBean<MallGoodsItem> apply(@NonNull YqbResponse<PageBean<MallGoodsItem>> ApiServerResp) throws Exception {
                        // Only the data payload goes on and the envelope is dropped. RxJava 2
                        // turns a null returned from map into an error, so a response without data
                        // reaches the observer's error path instead of onNext.
                        return ApiServerResp.data;
                    }})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same pipeline as loadRecommendedGoods but sent as GET, so OkGo appends the params to the
     * query string; the result is the cart count model.
     */
    public void loadCartCount(Observer<ShoppingCartNumModel> observer, BaseYqbServer baseServer) {
        ((Observable) OkGo.<YqbResponse<ShoppingCartNumModel>>get(baseServer.getServerAddress() + baseServer.getPath())
                .headers(baseServer.externalHeaders())
                .params(baseServer.externalParams())
                .retryCount(baseServer.getRetryCount())
                .converter(new JsonConvert<YqbResponse<ShoppingCartNumModel>>(){})
                .adapt(new ObservableBody()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable maRxDisposable) throws Exception {

                    }})
                .map(new Function<YqbResponse<ShoppingCartNumModel>, ShoppingCartNumModel>() {
                    @Override
                    public ShoppingCartNumModel apply(@NonNull YqbResponse<ShoppingCartNumModel> ApiServerResp) throws Exception {
                        return ApiServerResp.data;
                    }})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The server's JSON string becomes the raw request body through upJson; only headers are
     * copied and no params or retry count are set, so everything the endpoint needs must already
     * be inside getJsonStr.
     */
    public void submitJson(Observer<String> observer, BaseYqbServer baseServer) {
        ((Observable) OkGo.<YqbResponse<String>>post(baseServer.getServerAddress() + baseServer.getPath())
                .headers(baseServer.externalHeaders())
                .upJson(baseServer.getJsonStr())
                .converter(new JsonConvert<YqbResponse<String>>(){})
                .adapt(new ObservableBody()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable maRxDisposable) throws Exception {

                    }})
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> ApiServerResp) throws Exception {
                        // The data string is forwarded as is; the presenter's buyNow treats its
                        // arrival as the success signal and ignores the content.
                        return ApiServerResp.data;
                    }})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * GET request whose data string is the text to share; unlike the POST loaders and
     * loadCartCount it sets no retryCount.
     */
    public void loadShareText(Observer<String> observer, BaseYqbServer baseServer) {
        ((Observable) OkGo.<YqbResponse<String>>get(baseServer.getServerAddress() + baseServer.getPath())
                .headers(baseServer.externalHeaders())
                .params(baseServer.externalParams())
                .converter(new JsonConvert<YqbResponse<String>>() {
                })
                .adapt(new ObservableBody()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable maRxDisposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> serviceCenterResp) throws Exception {
                        return serviceCenterResp.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * POSTs the order parameters and emits the SingleOrderE from the response's data, which the
     * presenter reshapes for the confirm-order screen.
     */
    public void loadSingleOrder(Observer<SingleOrderE> observer, BaseYqbServer baseServer) {
        ((Observable) OkGo.<YqbResponse<SingleOrderE>>post(baseServer.getServerAddress() + baseServer.getPath())
                .headers(baseServer.externalHeaders())
                .params(baseServer.externalParams())
                .retryCount(baseServer.getRetryCount())
                .converter(new JsonConvert<YqbResponse<SingleOrderE>>() {
                })
                .adapt(new ObservableBody()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable maRxDisposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<SingleOrderE>, SingleOrderE>() {
                    @Override
                    public SingleOrderE apply(@NonNull YqbResponse<SingleOrderE> serviceCenterResp) throws Exception {
                        return serviceCenterResp.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
