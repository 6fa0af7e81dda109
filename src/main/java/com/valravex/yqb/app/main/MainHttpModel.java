/*
 * Sends the main screen's network requests through OkGo and hands the results to RxJava observers.
 * Each method builds its URL from the server address and path of a BaseYqbServer and adds that
 * server's headers and params. It parses the body with JsonConvert into a YqbResponse, maps it to
 * the response's data field and delivers that on the Android main thread. The request starts when
 * the given observer is subscribed inside the method, so callers get results only through that
 * observer.
 */
package com.valravex.yqb.app.main;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.JsonConvert;
import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.Account;
import com.garrilix.data.BaseBean;
import com.garrilix.data.HomeAdvE;
import com.garrilix.data.ShoppingCartNumModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class MainHttpModel extends OkGoMainModel<BaseBean> implements MainModel {
	public MainHttpModel(Context context) {
		super(context);
	}

	/**
	 * POSTs the ad request. Under RxJava 2 a null value from map is an error, so a response with
	 * no data reaches the observer's onError, not onNext.
	 */
	public void requestAdv(Observer<HomeAdvE> m_advE, BaseYqbServer yqbServer) {
		// The empty braces make an anonymous subclass, whose superclass type keeps the
		// YqbResponse<HomeAdvE> parameter at run time for parsing.
		PostRequest<YqbResponse<HomeAdvE>> post = OkGo.<YqbResponse<HomeAdvE>>post(yqbServer.getServerAddress() + yqbServer.getPath())
				.headers(yqbServer.externalHeaders())
				.params(yqbServer.externalParams())
				.converter(new JsonConvert<YqbResponse<HomeAdvE>>() {
				});
		post.adapt(new ObservableBody<YqbResponse<HomeAdvE>>())
				.doOnSubscribe(new Consumer<Disposable>() {
					@Override
					public void accept(@NonNull Disposable disposable) throws Exception {
					}
				})
				.map((Function<YqbResponse<HomeAdvE>, HomeAdvE>) response -> response.data)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(m_advE);
	}

	/**
	 * Unlike the other requests, this one is a GET, and it passes the server's retry count to
	 * OkGo.
	 */
	public void requestCartCount(Observer<ShoppingCartNumModel> mrs, BaseYqbServer yqbServer) {
		OkGo.<YqbResponse<ShoppingCartNumModel>>get(yqbServer.getServerAddress() + yqbServer.getPath())
				.headers(yqbServer.externalHeaders())
				.params(yqbServer.externalParams())
				.retryCount(yqbServer.getRetryCount())
				.converter(new JsonConvert<YqbResponse<ShoppingCartNumModel>>() {
				})
				.adapt(new ObservableBody<YqbResponse<ShoppingCartNumModel>>())
				.doOnSubscribe(new Consumer<Disposable>() {
					@Override
					public void accept(@NonNull Disposable disposable) throws Exception {
					}
				})
				.map((Function<YqbResponse<ShoppingCartNumModel>, ShoppingCartNumModel>) response -> response.data)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(mrs);
	}

	/**
	 * POSTs the user-info request and delivers the parsed Account from the data field on the main
	 * thread.
	 */
	public void requestAccount(Observer<Account> mrs, BaseYqbServer yqbServer) {
		PostRequest<YqbResponse<Account>> post = OkGo.<YqbResponse<Account>>post(yqbServer.getServerAddress() + yqbServer.getPath())
				.headers(yqbServer.externalHeaders())
				.params(yqbServer.externalParams())
				.converter(new JsonConvert<YqbResponse<Account>>() {
				});
		post.adapt(new ObservableBody<YqbResponse<Account>>())
				.doOnSubscribe(new Consumer<Disposable>() {
					@Override
					public void accept(@NonNull Disposable disposable) throws Exception {

					}
				})
				.map((Function<YqbResponse<Account>, Account>) response -> response.data)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(mrs);
	}

	/**
	 * POSTs the live login request, and the observer receives the LoginInfo taken from the data
	 * field.
	 */
	public void liveLogin(Observer<LoginInfo> mrs, BaseYqbServer yqbServer) {
		PostRequest<YqbResponse<LoginInfo>> post = OkGo.<YqbResponse<LoginInfo>>post(yqbServer.getServerAddress() + yqbServer.getPath())
				.headers(yqbServer.externalHeaders())
				.params(yqbServer.externalParams())
				.converter(new JsonConvert<YqbResponse<LoginInfo>>() {
				});
		post.adapt(new ObservableBody<YqbResponse<LoginInfo>>())
				.doOnSubscribe(new Consumer<Disposable>() {
					@Override
					public void accept(@NonNull Disposable disposable) throws Exception {

					}
				})
				.map((Function<YqbResponse<LoginInfo>, LoginInfo>) response -> response.data)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(mrs);
	}
}
