/*
 * Makes the wallet screen's HTTP calls with OkGo and exposes each one as an RxJava stream. Each
 * fetch method builds its request from the BaseYqbServer's address plus path, headers, params and
 * retry count. The JSON body is parsed into a YqbResponse, its data field is unwrapped, and the
 * result is delivered to the caller's Observer on the Android main thread. The wallet summary
 * itself loads through the inherited OkGoMainModel, typed to MyWalletData.
 */
package com.valravex.yqb.app.wallet;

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
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.ApplyDataModel;
import com.garrilix.data.Goods;
import com.garrilix.data.MyWalletData;
import com.garrilix.data.base.PageBean;

public class WalletModel extends OkGoMainModel<MyWalletData> implements WalletDataView{

    public WalletModel(Context context) {
        super(context);
    }

    /**
     * POSTs to the recommend endpoint; the caller's observer receives the goods PageBean.
     */
    public void fetchRecommendGoods(Observer<PageBean<Goods>> subscriber, BaseYqbServer server) {
        Observable<YqbResponse<PageBean<Goods>>> request =
                OkGo.<YqbResponse<PageBean<Goods>>>post(server.getServerAddress() + server.getPath())
                        .headers(server.externalHeaders())
                        .params(server.externalParams())
                        .retryCount(server.getRetryCount())
                        .converter(new JsonConvert<YqbResponse<PageBean<Goods>>>() {})
                        .adapt(new ObservableBody<YqbResponse<PageBean<Goods>>>());
        // This hook does nothing; the chain runs once subscribe is called at its end.
        request.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<PageBean<Goods>>, PageBean<Goods>>() {
                    @Override
                    public PageBean<Goods> apply(@NonNull YqbResponse<PageBean<Goods>> userBeanYqbResponse) throws Exception {
                        // Unwraps the payload. In RxJava 2 a null returned from map is rejected,
                        // so a response without data reaches the observer as onError instead of
                        // onNext.
                        return userBeanYqbResponse.data;
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * Same pipeline as fetchRecommendGoods, POSTing for the apply data shown in the pay popup.
     */
    public void fetchApplyData(Observer<ApplyDataModel> subscriber, BaseYqbServer server) {
        Observable<YqbResponse<ApplyDataModel>> request =
                OkGo.<YqbResponse<ApplyDataModel>>post(server.getServerAddress() + server.getPath())
                        .headers(server.externalHeaders())
                        .params(server.externalParams())
                        .retryCount(server.getRetryCount())
                        .converter(new JsonConvert<YqbResponse<ApplyDataModel>>() {})
                        .adapt(new ObservableBody<YqbResponse<ApplyDataModel>>());
        request.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<ApplyDataModel>, ApplyDataModel>() {
                    @Override
                    public ApplyDataModel apply(@NonNull YqbResponse<ApplyDataModel> userBeanYqbResponse) throws Exception {
                        return userBeanYqbResponse.data;
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same pipeline but sent as GET; the unwrapped string is the mini-program share path.
     */
    public void fetchShareInfo(Observer<String> subscriber, BaseYqbServer server) {
        Observable<YqbResponse<String>> request =
                OkGo.<YqbResponse<String>>get(server.getServerAddress() + server.getPath())
                        .headers(server.externalHeaders())
                        .params(server.externalParams())
                        .retryCount(server.getRetryCount())
                        .converter(new JsonConvert<YqbResponse<String>>() {})
                        .adapt(new ObservableBody<YqbResponse<String>>());
        request.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> userBeanYqbResponse) throws Exception {
                        return userBeanYqbResponse.data;
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }
}
