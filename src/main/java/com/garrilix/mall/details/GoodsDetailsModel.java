package com.garrilix.mall.details;

import android.content.Context;

import androidx.annotation.NonNull;

import c.a.l;
import c.a.s;
import c.a.x.b_2;
import c.a.z.g_2;
import c.a.z.o;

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

/**
 * Each loader sends one request built from a BaseYqbServer and hands the response body to the
 * given observer on the thread chosen by observeOn, unwrapped from YqbResponse.
 */
public class GoodsDetailsModel extends OkGoMainModel<MallGoodDetailData> implements GoodsDetailDataView {
    public GoodsDetailsModel(Context context) {
        super(context);
    }

    /**
     * POST with form params; failed requests are retried up to the server's retry count before the
     * observer sees an error.
     */
    public void loadRecommendedGoods(s<PageBean<MallGoodsItem>> observer, BaseYqbServer baseServer) {
        ((l) OkGo.<YqbResponse<PageBean<MallGoodsItem>>>post(baseServer.getServerAddress() + baseServer.getPath())
                .headers(baseServer.externalHeaders())
                .params(baseServer.externalParams())
                .retryCount(baseServer.getRetryCount())
                .converter(new JsonConvert<YqbResponse<PageBean<MallGoodsItem>>>(){})
                .adapt(new ObservableBody()))
                .doOnSubscribe(new g_2<b_2>() {
                    // Left empty: the observer's own onSubscribe receives the disposable, so
                    // nothing needs doing here.
                    @Override
                    public void accept(@NonNull b_2 maRxDisposable) throws Exception {

                    }})
                .map(new o<YqbResponse<PageBean<MallGoodsItem>>, PageBean<MallGoodsItem>>() {
                    @Override
                    public  PageBean<MallGoodsItem> apply(@NonNull YqbResponse<PageBean<MallGoodsItem>> ApiServerResp) throws Exception {
                        // Only the data field is passed on; any other fields of the envelope are
                        // dropped here.
                        return ApiServerResp.data;
                    }})
                .observeOn(io.reactivex.android.b.a_2.a())
                .subscribe(observer);
    }

    /**
     * GET variant of the same chain; params go into the query string rather than the body.
     */
    public void loadCartCount(s<ShoppingCartNumModel> observer, BaseYqbServer baseServer) {
        ((l) OkGo.<YqbResponse<ShoppingCartNumModel>>get(baseServer.getServerAddress() + baseServer.getPath())
                .headers(baseServer.externalHeaders())
                .params(baseServer.externalParams())
                .retryCount(baseServer.getRetryCount())
                .converter(new JsonConvert<YqbResponse<ShoppingCartNumModel>>(){})
                .adapt(new ObservableBody()))
                .doOnSubscribe(new g_2<b_2>() {
                    @Override
                    public void accept(@NonNull b_2 maRxDisposable) throws Exception {

                    }})
                .map(new o<YqbResponse<ShoppingCartNumModel>, ShoppingCartNumModel>() {
                    @Override
                    public ShoppingCartNumModel apply(@NonNull YqbResponse<ShoppingCartNumModel> ApiServerResp) throws Exception {
                        return ApiServerResp.data;
                    }})
                .observeOn(io.reactivex.android.b.a_2.a())
                .subscribe(observer);
    }

    /**
     * Sends getJsonStr() as the raw JSON body instead of params, and sets no retry count, so the
     * order-building call in the presenter is sent only once.
     */
    public void submitJson(s<String> observer, BaseYqbServer baseServer) {
        ((l) OkGo.<YqbResponse<String>>post(baseServer.getServerAddress() + baseServer.getPath())
                .headers(baseServer.externalHeaders())
                .upJson(baseServer.getJsonStr())
                .converter(new JsonConvert<YqbResponse<String>>(){})
                .adapt(new ObservableBody()))
                .doOnSubscribe(new g_2<b_2>() {
                    @Override
                    public void accept(@NonNull b_2 maRxDisposable) throws Exception {

                    }})
                .map(new o<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> ApiServerResp) throws Exception {
                        return ApiServerResp.data;
                    }})
                .observeOn(io.reactivex.android.b.a_2.a())
                .subscribe(observer);
    }

    /**
     * GET with no retry count set, unlike the recommendation and cart-count loaders.
     */
    public void loadShareText(s<String> observer, BaseYqbServer baseServer) {
        ((l) OkGo.<YqbResponse<String>>get(baseServer.getServerAddress() + baseServer.getPath())
                .headers(baseServer.externalHeaders())
                .params(baseServer.externalParams())
                .converter(new JsonConvert<YqbResponse<String>>() {
                })
                .adapt(new ObservableBody()))
                .doOnSubscribe(new g_2<b_2>() {
                    @Override
                    public void accept(@NonNull b_2 maRxDisposable) throws Exception {

                    }
                })
                .map(new o<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> serviceCenterResp) throws Exception {
                        return serviceCenterResp.data;
                    }
                })
                .observeOn(io.reactivex.android.b.a_2.a())
                .subscribe(observer);
    }

    /**
     * POST with retries, like loadRecommendedGoods; the presenter turns the result into a
     * single-item order.
     */
    public void loadSingleOrder(s<SingleOrderE> observer, BaseYqbServer baseServer) {
        ((l) OkGo.<YqbResponse<SingleOrderE>>post(baseServer.getServerAddress() + baseServer.getPath())
                .headers(baseServer.externalHeaders())
                .params(baseServer.externalParams())
                .retryCount(baseServer.getRetryCount())
                .converter(new JsonConvert<YqbResponse<SingleOrderE>>() {
                })
                .adapt(new ObservableBody()))
                .doOnSubscribe(new g_2<b_2>() {
                    @Override
                    public void accept(@NonNull b_2 maRxDisposable) throws Exception {

                    }
                })
                .map(new o<YqbResponse<SingleOrderE>, SingleOrderE>() {
                    @Override
                    public SingleOrderE apply(@NonNull YqbResponse<SingleOrderE> serviceCenterResp) throws Exception {
                        return serviceCenterResp.data;
                    }
                })
                .observeOn(io.reactivex.android.b.a_2.a())
                .subscribe(observer);
    }

}
