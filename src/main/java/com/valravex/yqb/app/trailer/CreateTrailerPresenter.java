/*
 * Presenter that fetches the selectable channels and posts a finished trailer, handing network
 * calls to TrailerCreateModel and reporting back to the attached TrailerView. loadData sends the
 * channel query and passes the page to showChannels. submitTrailer turns the view's current
 * TrailerModel into JSON and passes the created trailer to onTrailerCreated. Each callback checks
 * isAttachView before touching mView, and each subscription is registered with addDisposable.
 */
package com.valravex.yqb.app.trailer;

import com.valravex.yqb.app.api.ApiPath;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.valravex.yqb.common.upload.CosUploadPresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Channel;
import com.garrilix.data.TrailerModel;
import com.garrilix.data.base.PageBean;

import io.reactivex.disposables.Disposable;

public class CreateTrailerPresenter extends CosUploadPresenter<TrailerView> implements TrailerPresenter {
    private TrailerCreateModel model;

    public CreateTrailerPresenter(TrailerCreateModel model) {
        this.model = model;
    }

    /**
     * 请求服务器加载可用的栏目
     */
    @Override
    public void loadData() {
        // The channel query goes to "live/queryLiveColumn" with a "type" parameter of 2.
        BaseYqbServer yqbServer = new YqbServer().path("live/queryLiveColumn")
                .put("type", 2, new boolean[0]);

        MObserver<PageBean<Channel>> mObserver =
                new MObserver<PageBean<Channel>>(getContext()) {
                    @Override
                    public void onNext(PageBean<Channel> dataBean) {
                        super.onNext(dataBean);
                        // A response arriving after the view has detached is dropped, so no view
                        // methods run on a gone screen.
                        if (!isAttachView()) {
                            return;
                        }
                        mView.showChannels(dataBean);
                        mView.hideLoading();
                    }

                    @Override
                    public void httpErrorCode(int code, String msg) {
                        super.httpErrorCode(code, msg);
                        if (!isAttachView()) {
                            return;
                        }
                        // On an HTTP error the loading state is cleared and no channels are shown,
                        // so the labels stay empty.
                        mView.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }
                };
        // The TypeToken keeps the full generic type, so the response can be parsed as YqbResponse
        // wrapping a page of channels.
        model.toLoadData(mObserver, yqbServer,
                new TypeToken<YqbResponse<PageBean<Channel>>>() {
                }.getType());
    }

    @Override
    public void submitTrailer() {
        // Without a view there is no model to read, so nothing is sent.
        if (!isAttachView()) {
            return;
        }
        BaseYqbServer yqbServer = new YqbServer().path(ApiPath.CREATE_NOTICE)
                .setJson(new Gson().toJson(mView.getTrailerModel()));
        MObserver<TrailerModel> mObserver = new MObserver<TrailerModel>(
                getContext()) {
            @Override
            public void onNext(TrailerModel dataBean) {
                super.onNext(dataBean);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                mView.onTrailerCreated(dataBean);
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                // The server's message is shown to the user as a tip.
                mView.showTip(msg);
            }

            @Override
            public void noData() {
                super.noData();
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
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
                addDisposable(d);
            }
        };
        model.createTrailer(mObserver, yqbServer);
    }
}
