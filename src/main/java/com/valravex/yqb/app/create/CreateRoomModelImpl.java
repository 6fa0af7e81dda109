package com.valravex.yqb.app.create;

import android.content.Context;

import androidx.annotation.NonNull;

import c.a.s;
import c.a.x.b_2;
import c.a.z.g_2;
import c.a.z.o;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.JsonConvert;
import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.Channel;
import com.garrilix.data.base.PageBean;

/**
 * Model for creating a room; it also loads the channel list.
 */
public class CreateRoomModelImpl extends OkGoMainModel<LoginInfo> implements CreateRoomModel {

    public CreateRoomModelImpl(Context context) {
        super(context);
    }

    /**
     * POSTs to the server address plus path, with the server's headers, params and retry count.
     */
    public void requestChannels(s<PageBean<Channel>> observer, BaseYqbServer yqbServer) {
        OkGo.<YqbResponse<PageBean<Channel>>>post(yqbServer.getServerAddress() + yqbServer.getPath())
                .headers(yqbServer.externalHeaders())
                .params(yqbServer.externalParams())
                .retryCount(yqbServer.getRetryCount())
                .converter(new JsonConvert<YqbResponse<PageBean<Channel>>>() {
                })
                .adapt(new ObservableBody<>())
                .doOnSubscribe(new g_2<b_2>() {
                    @Override
                    public void accept(@NonNull b_2 disposable) throws Exception {

                    }
                })
                .map(new o<YqbResponse<PageBean<Channel>>, PageBean<Channel>>() {
                    @Override
                    public PageBean<Channel> apply(@NonNull YqbResponse<PageBean<Channel>> channelBeanYqbResponse) throws Exception {
                        // Only the data part of the response is passed on; the rest of the
                        // envelope is dropped.
                        return channelBeanYqbResponse.data;
                    }
                })
                .observeOn(io.reactivex.android.b.a_2.a())
                .subscribe(observer);
    }
}
