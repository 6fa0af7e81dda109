/*
 * Runs OkGo GET requests for the home screen. The URL is the server address plus the path, and the
 * request takes the server's headers, params and retry count. The JSON body is converted into a
 * response wrapper, unwrapped to its data field by map, and delivered to the caller's observer on
 * the Android main thread.
 */
package com.garrilix.mall.home;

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
import com.garrilix.data.MallHomeTopData;
import com.garrilix.data.MallSelectionTabModel;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class MallHomeTopModelImpl extends OkGoMainModel<MallHomeTopData> implements MallHomeTopModel {

  public MallHomeTopModelImpl(Context context) {
    super(context);
  }

  /**
   * The converter's anonymous subclass supplies the generic type itself, so no Type argument is
   * taken here.
   */
  public void loadSelectionTabs(Observer<PageBean<MallSelectionTabModel>> sObserver,
      BaseYqbServer server) {
    ((Observable) OkGo.<YqbResponse<PageBean<MallSelectionTabModel>>>get(server.getServerAddress() + server.getPath())
             .headers(server.externalHeaders())
             .params(server.externalParams())
             .retryCount(server.getRetryCount())
             .converter(new JsonConvert<YqbResponse<PageBean<MallSelectionTabModel>>>() {})
             .adapt(new ObservableBody<>()))
         .doOnSubscribe(new Consumer<Disposable>() {
           // Empty hook; the observer still receives the Disposable through subscribe.
           @Override
           public void accept(@NonNull Disposable disposable) throws Exception {
           }
         })
         .map(new Function<YqbResponse<PageBean<MallSelectionTabModel>>, PageBean<MallSelectionTabModel>>() {
           @Override
           public PageBean<MallSelectionTabModel> apply(YqbResponse<PageBean<MallSelectionTabModel>> response) throws Exception {
             // In RxJava 2, a null returned from map is emitted to onError as a
             // NullPointerException, so a response without data reaches the observer as an error.
             return response.data;
           }
         })
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(sObserver);
  }

  /**
   * Unlike loadSelectionTabs, the JSON converter here uses the Type passed in by the caller.
   */
  @Override
  public void toLoadData(Observer<MallHomeTopData> sObserver, BaseYqbServer server, Type type) {
    ((Observable) OkGo.<YqbResponse<MallHomeTopData>>get(server.getServerAddress() + server.getPath())
             .headers(server.externalHeaders())
             .params(server.externalParams())
             .retryCount(server.getRetryCount())
             .converter(new JsonConvert<YqbResponse<MallHomeTopData>>(type) {})
             .adapt(new ObservableBody<YqbResponse<MallHomeTopData>>()))
         .doOnSubscribe(new Consumer<Disposable>() {
           @Override
           public void accept(@NonNull Disposable disposable) throws Exception {
           }
         })
         .map(new Function<YqbResponse<MallHomeTopData>, MallHomeTopData>() {
           @Override
           public MallHomeTopData apply(YqbResponse<MallHomeTopData> response) throws Exception {
             // As in loadSelectionTabs, a null data field ends in onError, not onNext.
             return response.data;
           }
         })
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(sObserver);
  }
}
