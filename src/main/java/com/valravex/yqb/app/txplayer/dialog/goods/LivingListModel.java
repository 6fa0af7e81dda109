/*
 * Model for the live-room goods list. It inherits paged loading of PageBean<RoomGood> from
 * OkGoMainModel and adds chooseGood, which posts to the server object's address and path with its
 * headers and params. It unwraps the data string and delivers it to the caller's observer on the
 * main thread. The caller builds both the server object and the observer; LivingGoodsListPresenter
 * passes the store/operationChoose path.
 */
package com.valravex.yqb.app.txplayer.dialog.goods;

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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.RoomGood;
import com.garrilix.data.base.PageBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LivingListModel  extends OkGoMainModel<PageBean<RoomGood>> implements LivingGoodsConstract.Model{
    public LivingListModel(Context context) {
        super(context);
    }

    @Override
    public void chooseGood(Observer<String> callback, BaseYqbServer yqbServer) {
        // The anonymous JsonConvert subclass keeps YqbResponse<String> in its class signature, so
        // the converter's generic type can be read by reflection.
        PostRequest<YqbResponse<String>> request = OkGo.<YqbResponse<String>>post(yqbServer.getServerAddress() + yqbServer.getPath())
                .headers(yqbServer.externalHeaders())
                .params(yqbServer.externalParams()).converter(new JsonConvert<YqbResponse<String>>() {
                });
        ((Observable<YqbResponse<String>>) request
                .adapt(new ObservableBody<>()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable rxDisposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> response) throws Exception {
                        // Only data is passed on. A null data value makes RxJava 2's map send a
                        // NullPointerException to onError.
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


}
