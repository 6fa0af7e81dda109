/*
 * Sends the wallet-detail POST requests and hands each unwrapped payload to the caller's RxJava
 * observer. Each request method builds the URL from the server's address plus path and attaches
 * that server's headers and params. It parses the JSON body into a YqbResponse, keeps only its
 * data field and delivers it on the Android main thread. Nothing is sent until subscribe runs at
 * the end of the chain. The recommendation list is not loaded here: the presenter calls toLoadData
 * on this model, which the class gets from its supertypes rather than declaring.
 */
package com.valravex.yqb.app.wallet.detail;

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
import com.garrilix.data.CommissionDetailsData;
import com.garrilix.data.PaymentDetailsData;
import com.garrilix.data.RecommendCommssionDetaileData;

public class RecommendCommissionModelImpl extends OkGoMainModel<RecommendCommssionDetaileData> implements RecommendCommissionModel {

    public RecommendCommissionModelImpl(Context context) {
        super(context);
    }


    /**
     * Fetches commission details; the server argument supplies both the endpoint and the request
     * fields, so the same chain serves whatever path the caller sets.
     */
    public void requestCommissionDetails(Observer<CommissionDetailsData> observer, BaseYqbServer server) {
        // The empty braces make an anonymous JsonConvert subclass, which keeps the full generic
        // response type in its class signature at runtime.
        OkGo.<YqbResponse<CommissionDetailsData>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .converter(new JsonConvert<YqbResponse<CommissionDetailsData>>() {
                })
                .adapt(new ObservableBody<YqbResponse<CommissionDetailsData>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<CommissionDetailsData>, CommissionDetailsData>() {
                    @Override
                    public CommissionDetailsData apply(@NonNull YqbResponse<CommissionDetailsData> yqbResponse) throws Exception {
                        // RxJava 2 rejects a null from map, so a response whose data is null ends
                        // the stream with a NullPointerException in onError instead of reaching
                        // onNext.
                        return yqbResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public void requestPaymentDetails(Observer<PaymentDetailsData> observer, BaseYqbServer server) {

        // Same chain as requestCommissionDetails with PaymentDetailsData as the body type;
        // observeOn makes the observer's callbacks run on the main thread.
        OkGo.<YqbResponse<PaymentDetailsData>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .converter(new JsonConvert<YqbResponse<PaymentDetailsData>>() {
                })
                .adapt(new ObservableBody<YqbResponse<PaymentDetailsData>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<PaymentDetailsData>, PaymentDetailsData>() {
                    @Override
                    public PaymentDetailsData apply(@NonNull YqbResponse<PaymentDetailsData> yqbResponse) throws Exception {
                        return yqbResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void requestBuyPayments(Observer<CommissionDetailsData> observer, BaseYqbServer server) {
        // Uses the same response type as requestCommissionDetails, so a buy-payment reply must
        // carry a commissionDetails-shaped data object.
        OkGo.<YqbResponse<CommissionDetailsData>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .converter(new JsonConvert<YqbResponse<CommissionDetailsData>>() {
                })
                .adapt(new ObservableBody<YqbResponse<CommissionDetailsData>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<CommissionDetailsData>, CommissionDetailsData>() {
                    @Override
                    public CommissionDetailsData apply(@NonNull YqbResponse<CommissionDetailsData> yqbResponse) throws Exception {
                        return yqbResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
