/*
 * Issues POST requests and hands each decoded result to a caller-supplied RxJava observer, with
 * callbacks on the Android main thread. Each fetch method builds the URL from the server object's
 * address plus path and attaches its extra headers and params. It parses the body with JsonConvert
 * into a YqbResponse wrapper and maps the wrapper to its data field. Subscribing inside the method
 * starts the request at once, and the observer's onSubscribe receives the Disposable that can
 * cancel it.
 */
package com.valravex.yqb.app.main.mine;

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
import com.garrilix.data.Account;
import com.garrilix.data.ApplyDataModel;
import com.garrilix.data.MyUserData;
import com.garrilix.data.ToolMenuList;

/**
 * Typed with MyUserData through OkGoMainModel, whose toLoadData is what MinePresenter calls for
 * the personal data request; the three methods here cover the other response types.
 */
public class MineModel extends OkGoMainModel<MyUserData> implements MyUserDataView {


    public MineModel(Context context) {
        super(context);
    }


    /**
     * Fetches ApplyDataModel and is the only method here that passes the server's retry count to
     * OkGo.
     */
    public void fetchApplyData(Observer<ApplyDataModel> observer,
                               BaseYqbServer server) {
        PostRequest<YqbResponse<ApplyDataModel>> postRequest = OkGo.<YqbResponse<ApplyDataModel>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .retryCount(server.getRetryCount());

        // The empty anonymous subclass records the full generic type in its class signature, which
        // stays readable at runtime despite erasure.
        postRequest.converter(new JsonConvert<YqbResponse<ApplyDataModel>>() {});
        Observable<ApplyDataModel> observable = postRequest
                .adapt(new ObservableBody<YqbResponse<ApplyDataModel>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<ApplyDataModel>, ApplyDataModel>() {
                    @Override
                    public ApplyDataModel apply(@NonNull YqbResponse<ApplyDataModel> applyDataModelYqbHttpResult) throws Exception {
                        // RxJava 2 does not allow map to return null, so a response whose data
                        // field is null reaches the observer as onError, not onNext.
                        return applyDataModelYqbHttpResult.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(observer);
    }

    /**
     * Same pipeline as fetchApplyData, decoding a ToolMenuList and with no retry count set.
     */
    public void fetchToolMenu(Observer<ToolMenuList> observer,
                               BaseYqbServer server) {
        PostRequest<YqbResponse<ToolMenuList>> postRequest = OkGo.<YqbResponse<ToolMenuList>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams());

        postRequest.converter(new JsonConvert<YqbResponse<ToolMenuList>>() {});
        Observable<ToolMenuList> observable = postRequest
                .adapt(new ObservableBody<YqbResponse<ToolMenuList>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<ToolMenuList>, ToolMenuList>() {
                    @Override
                    public ToolMenuList apply(@NonNull YqbResponse<ToolMenuList> menuList) throws Exception {
                        return menuList.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(observer);
    }

    /**
     * Same pipeline as fetchToolMenu, decoding an Account; a null data field also ends in onError
     * here.
     */
    public void fetchAccount(Observer<Account> observer,
                               BaseYqbServer server) {
        PostRequest<YqbResponse<Account>> postRequest = OkGo.<YqbResponse<Account>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams());

        postRequest.converter(new JsonConvert<YqbResponse<Account>>() {});
        Observable<Account> observable = postRequest
                .adapt(new ObservableBody<YqbResponse<Account>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<Account>, Account>() {
                    @Override
                    public Account apply(@NonNull YqbResponse<Account> account) throws Exception {
                        return account.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(observer);
    }
}
