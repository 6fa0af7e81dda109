/*
 * Fetches the search index with an OkGo GET request and hands the unwrapped payload to a caller's
 * observer. The request is built from the server object passed in. The JSON body is parsed into a
 * response envelope, reduced to its data field, and delivered on the main thread.
 */
package com.garrilix.mall.search;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.JsonConvert;
import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.common.http.YqbResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.SearchKeyListData;

import java.lang.reflect.Type;

public class SearchKeyRemoteModel extends OkGoMainModel<SearchKeyListData> implements SearchKeyModel {

    public SearchKeyRemoteModel(Context context) {
        super(context);
    }

    @Override
    public void toLoadData(Observer<SearchKeyListData> observer, BaseYqbServer mServer, Type type) {
        // The path is appended to the address with no separator added, so any slash between them
        // has to come from the server object's own values.
        OkGo.<YqbResponse<SearchKeyListData>>get(mServer.getServerAddress() + mServer.getPath())
                .headers(mServer.externalHeaders())
                .params(mServer.externalParams())
                .retryCount(mServer.getRetryCount())
                .converter(new JsonConvert<YqbResponse<SearchKeyListData>>() {
                })
                .adapt(new ObservableBody<YqbResponse<SearchKeyListData>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<YqbResponse<SearchKeyListData>, SearchKeyListData>() {
                    @Override
                    public SearchKeyListData apply(@NonNull YqbResponse<SearchKeyListData> listYqbResponse) throws Exception {
                        return listYqbResponse.data;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
}
