package com.valravex.yqb.common.share;

import android.content.Context;

import androidx.annotation.NonNull;

import c.a.l;
import c.a.s;
import c.a.x.b_2;
import c.a.z.g_2;
import c.a.z.o;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.JsonConvert;
import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.common.http.YqbResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;

/**
 * Runs the share requests through OkGo and unwraps the response envelope down to its data string.
 */
public class ShareModelImpl extends OkGoMainModel<String> implements ShareModel {

    public ShareModelImpl(Context context) {
        super(context);
    }

    /**
     * A GET request to the server address plus path, with the server's headers, params and retry
     * count. The observer receives only the data field, and a null data reaches it as a null
     * value.
     */
    public void requestShare(s<String> observer, BaseYqbServer server) {
        l<YqbResponse<String>> services = OkGo.<YqbResponse<String>>get(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .retryCount(server.getRetryCount())
                .converter(new JsonConvert<YqbResponse<String>>() {
                })
                .adapt(new ObservableBody<>());
        services
                .doOnSubscribe(new g_2<b_2>() {
                    // Left empty on purpose; nothing happens on subscribe.
                    @Override
                    public void accept(@NonNull b_2 disposable) throws Exception {

                    }
                })
                .map(new o<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> stringYqbResponse) throws Exception {
                        return stringYqbResponse.data;
                    }
                })
                .observeOn(io.reactivex.android.b.a_2.a())
                .subscribe(observer);
    }

}
