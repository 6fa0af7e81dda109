/*
 * Fetches the replay channel list on each loadData call and drives VodPagerView from the reply.
 * The request goes through ChannelHttpModel with a TypeToken for the generic response wrapper.
 * Every callback hides the loading indicator. onNext and the error path then choose between the
 * empty state and the channel tabs.
 */
package com.valravex.yqb.app.main.vod;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Channel;
import com.garrilix.data.base.PageBean;

import io.reactivex.disposables.Disposable;

/**
 * 回放专区Presenter
 */
public class VodPagerPresenterImpl extends BasePresenter<VodPagerView> implements VodPagerPresenter {
    private ChannelHttpModel channelModel;

    public VodPagerPresenterImpl(ChannelHttpModel channelModel) {
        this.channelModel = channelModel;
    }

    @Override
    public void loadData() {
        BaseYqbServer server = new YqbServer()
                .path("live/queryLiveColumn")
                .put("type", 2);
        channelModel.toLoadData(new MObserver<PageBean<Channel>>(getContext()) {
            @Override
            public void onNext(PageBean<Channel> data) {
                super.onNext(data);
                // The response can arrive after the view has detached, so each callback checks
                // isAttachView before it touches mView.
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                // A null or empty page shows the empty state; any page with at least one channel
                // builds the tabs.
                if (data == null || data.isEmpty()) {
                    mView.showEmpty();
                } else {
                    mView.showChannels(data);
                }
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                // Server error codes also end in the empty state, after the loading indicator is
                // hidden.
                super.httpErrorCode(code, msg);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                mView.showEmpty();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Hands the subscription to the base presenter's addDisposable.
                addDisposable(d);
            }
        }, server, new TypeToken<YqbResponse<PageBean<Channel>>>() {
        }.getType());
    }
}
