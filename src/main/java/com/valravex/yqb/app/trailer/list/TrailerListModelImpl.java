/*
 * Loads trailer pages and adds four POST helpers. Each helper posts to the address plus path of a
 * BaseYqbServer with that server's headers and params. It parses the body as a YqbResponse with
 * JsonConvert, adapts the request to an RxJava Observable, and unwraps the data field. The value
 * reaches the observer on the Android main thread. The helpers differ only in payload type:
 * LoginInfo, Boolean or String.
 */
package com.valravex.yqb.app.trailer.list;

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
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.TrailerDataModel;
import com.garrilix.data.base.PageBean;

public class TrailerListModelImpl extends OkGoMainModel<PageBean<TrailerDataModel>> implements TrailerListModel {


    public TrailerListModelImpl(Context context) {
        super(context);
    }


    /**
     * 返回推流信息
     */
    public void postLoginInfo(Observer<LoginInfo> observer, BaseYqbServer server) {
        ((Observable) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders()))
                .params(server.externalParams()))
                .converter(new JsonConvert<YqbResponse<LoginInfo>>() {
                }))
                .adapt(new ObservableBody()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Nothing is sent until subscribe at the end of the chain; the method returns
                    // at once and the observer is called later.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<LoginInfo>, LoginInfo>() {
                    @Override
                    public LoginInfo apply(@NonNull YqbResponse<LoginInfo> bool) throws Exception {
                        // RxJava 2 does not allow null values, so a response whose data is null
                        // reaches the observer as onError, not onNext.
                        return bool.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 只有是否操作成功
     */
    public void postBoolean(Observer<Boolean> observer, BaseYqbServer yqbServer) {
        ((Observable) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(yqbServer.getServerAddress() + yqbServer.getPath())
                .headers(yqbServer.externalHeaders()))
                .params(yqbServer.externalParams()))
                .converter(new JsonConvert<YqbResponse<Boolean>>() {
                }))
                .adapt(new ObservableBody()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull YqbResponse<Boolean> bool) throws Exception {
                        // Only the data field is passed on; no other part of the response reaches
                        // the observer.
                        return bool.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same pipeline as postBoolean, with a String payload.
     */
    public void postString(Observer<String> observer, BaseYqbServer yqbServer) {
        ((Observable) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(yqbServer.getServerAddress()
                + yqbServer.getPath())
                .headers(yqbServer.externalHeaders()))
                .params(yqbServer.externalParams()))
                .converter(new JsonConvert<YqbResponse<String>>() {
                }))
                .adapt(new ObservableBody()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> list) throws Exception {

                        return list.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Behaves exactly like postString; the two differ only in name.
     */
    public void postStringAction(Observer<String> observer, BaseYqbServer yqbServer) {
        ((Observable) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(yqbServer.getServerAddress() + yqbServer.getPath())
                .headers(yqbServer.externalHeaders()))
                .params(yqbServer.externalParams()))
                .converter(new JsonConvert<YqbResponse<String>>() {
                }))
                .adapt(new ObservableBody()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> bool) throws Exception {

                        return bool.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
