/*
 * Model typed to MyUserData that also offers a generic POST returning a string. request posts to
 * the server address plus path with the server's headers and params, and parses the body as
 * YqbResponse<String>. It then maps the body to its data field and delivers the result to the
 * observer on the Android main thread. SettingPresenterImpl uses it for logout.
 */
package com.valravex.yqb.app.user;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.JsonConvert;
import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.common.http.YqbResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.MyUserData;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class UserModel extends OkGoMainModel<MyUserData> implements UserDataView {

    public UserModel(Context context) {
        super(context);
    }

    public void request(Observer<String> observer, BaseYqbServer server) {
        Observable<YqbResponse<String>> observable = OkGo.<YqbResponse<String>>post(server.getServerAddress() + server.getPath()).headers(server.externalHeaders())
                .params(server.externalParams()).converter(new JsonConvert<YqbResponse<String>>() {})
                .adapt(new ObservableBody<YqbResponse<String>>());
        observable.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> response) throws Exception {
                        // Only the data field reaches the observer. RxJava 2 rejects null from a
                        // map function, so a null data arrives as onError instead of onNext.
                        // observeOn then moves the observer's callbacks onto the main thread.
                        return response.data;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

}
