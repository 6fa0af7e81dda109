/*
 * Network model for the dynamic list. Page loading comes from OkGoMainModel, and two POST helpers
 * send the reminder requests. Both helpers build the URL from the server's address and path, add
 * its headers and parse the reply as a YqbResponse wrapping a string. They then pass only its data
 * to the observer on the Android main thread. postJson sends the server's JSON string as the body,
 * while postForm sends the server's external parameters as form fields.
 */
package com.valravex.yqb.app.team2.brand.dynamic;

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
import com.garrilix.data.TeamInfoDataModel;

public class DynamicListModelImpl extends OkGoMainModel<TeamInfoDataModel> implements DynamicListModel {
    public DynamicListModelImpl(Context context) {
        super(context);
    }

    /**
     * Used by remind. The JSON body has to be set on the server with setJson before this call.
     */
    public void postJson(Observer<String> observer, BaseYqbServer server) {
        OkGo.<YqbResponse<String>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .upJson(server.getJsonStr())
                .converter(new JsonConvert<YqbResponse<String>>() {
                })
                .adapt(new ObservableBody<YqbResponse<String>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> response) throws Exception {

                        // Only the data field goes on to the observer; the rest of the wrapper
                        // stops here.
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Used by cancelRemind. No body is uploaded; the values travel as form parameters.
     */
    public void postForm(Observer<String> observer, BaseYqbServer server) {
        OkGo.<YqbResponse<String>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .converter(new JsonConvert<YqbResponse<String>>() {
                })
                .adapt(new ObservableBody<YqbResponse<String>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> response) throws Exception {

                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
