/*
 * Builds each live home request as a YqbServer with an endpoint path and parameters. It passes the
 * request to HomeLiveModel and forwards the result to the attached HomeLiveView. Every observer
 * hands its Disposable to addDisposable and returns early once the view has detached, so a
 * response that arrives after detach is dropped. Only the trailer load also reports an HTTP error
 * to the view.
 */
package com.valravex.yqb.app.main.live.home;

import com.valravex.yqb.app.api.NoticeApi;
import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.ActivitiesInviteModel;
import com.garrilix.data.AppBanner;
import com.garrilix.data.Channel;
import com.garrilix.data.TrailerModel;
import com.garrilix.data.base.PageBean;

import io.reactivex.disposables.Disposable;

public class HomeLivePresenterImpl extends BasePresenter<HomeLiveView> implements HomeLivePresenter {

    private HomeLiveModel model;

    public HomeLivePresenterImpl(HomeLiveModel model) {
        this.model = model;
    }

    @Override
    public void loadData() {
        BaseYqbServer server = new YqbServer();
        server.path("live/queryLiveColumn");
        server.put("type", 1);
        // The loader needs the full YqbResponse type from the TypeToken, because the generic type
        // is erased at runtime.
        model.toLoadData(new MObserver<PageBean<Channel>>(getContext()) {
            @Override
            public void onNext(PageBean<Channel> value) {
                super.onNext(value);

                if (!isAttachView()) {
                    return;
                }

                // Each call delivers one channel page, which the fragment appends as tabs.
                mView.showChannels(value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        }, server, new TypeToken<YqbResponse<PageBean<Channel>>>() {
        }.getType());
    }

    @Override
    public void loadBanners() {
        BaseYqbServer server = new YqbServer();
        server.path("share/queryBanner");
        model.requestBanners(new MObserver<PageBean<AppBanner>>(getContext()) {
            @Override
            public void onNext(PageBean<AppBanner> value) {
                super.onNext(value);

                if (!isAttachView()) {
                    return;
                }

                mView.showBanners(value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        }, server);
    }

    @Override
    public void loadInvite() {
        BaseYqbServer server = new YqbServer();
        // path returns the server object, so the type parameter chains onto the same request.
        server.path("user/tool/posterList").put("type", 5);
        model.requestInvite(new MObserver<ActivitiesInviteModel>(getContext()) {
            @Override
            public void onNext(ActivitiesInviteModel value) {
                super.onNext(value);

                if (!isAttachView()) {
                    return;
                }

                mView.showInvite(value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        }, server);
    }

    @Override
    public void loadTrailers(final int pageIndex) {
        BaseYqbServer server = new YqbServer();
        server.path(NoticeApi.getHomeNoticePageList)
                .put("pageCurr", pageIndex)
                .put("pageSize", 100);
        model.requestTrailers(new MObserver<PageBean<TrailerModel>>(getContext()) {
            @Override
            public void onNext(PageBean<TrailerModel> value) {
                super.onNext(value);

                if (!isAttachView()) {
                    return;
                }

                // Stamps the requested page number on the result before handing it to the view.
                // For example, loadTrailers(1) yields a page with index 1.
                value.setPageIndex(pageIndex);
                mView.showTrailers(value);
            }

            @Override
            public void httpErrorCode(int httpErrorCode, String msg) {
                super.httpErrorCode(httpErrorCode, msg);
                if (!isAttachView()) {
                    return;
                }

                // A failed trailer request reaches the view as null rather than as a page.
                mView.showTrailers(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                addDisposable(d);
            }
        }, server);
    }
}
