/*
 * Extends the generic HTTP model with a POST call whose reply data is a plain string, used by the
 * follow and unfollow request. The call is built from the server object's address, path, headers
 * and parameters. Its reply is decoded into a response wrapper, reduced to its data field and
 * delivered to the observer on the main thread.
 */
package com.valravex.yqb.app.contact.focus;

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
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.base.PageBean;

public class FocusModelImpl extends OkGoMainModel<PageBean<ContactFocusModel>> implements FocusModel {

	public FocusModelImpl(Context context) {
		super(context);
	}

	/**
	 * Posts the request and emits the response's data string on the main thread.
	 */
	public void onLoadStringData(final Observer<String> observer, final BaseYqbServer http) {

		((Observable<YqbResponse<String>>) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(http.getServerAddress() + http.getPath())
				.headers(http.externalHeaders()))
				.params(http.externalParams()))
				.converter(new JsonConvert<YqbResponse<String>>() {}))
				.adapt(new ObservableBody<YqbResponse<String>>()))
				.doOnSubscribe(new Consumer<Disposable>() {

					@Override
					public void accept(@NonNull Disposable disposable) throws Exception {
					}
				}).map(new Function<YqbResponse<String>, String>() {

					@Override
					public String apply(@NonNull YqbResponse<String> basResponse) throws Exception {
						// Only the data string passes on, so the observer never sees the rest of
						// the wrapper.
						return basResponse.data;
					}
				}).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
	}

}
