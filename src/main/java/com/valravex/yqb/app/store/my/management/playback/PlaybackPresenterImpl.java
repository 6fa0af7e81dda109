/*
 * Loads the user's replay pages and deletes replays. getHttpParameter and getTypeClass give the
 * base list presenter the list request and the Gson type of each page. removeLive posts the live
 * id through the model's execute. Once data comes back, it tells the view to drop the selected
 * row.
 */
package com.valravex.yqb.app.store.my.management.playback;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

/**
 * @Description: 直播回放
 */
public class PlaybackPresenterImpl extends BaseListPresenter<PlaybackView, PageBean<Room>> implements PlaybackPresenter {

    PlaybackModelImpl model;

    public PlaybackPresenterImpl(PlaybackModelImpl model) {
        super(model);
        this.model = model;
    }

    @Override
    public void removeLive(String liveId) {
        // Loading is shown before the request and hidden on an error code, on the emitted data and
        // on completion, so on success hideLoading runs twice.
        mView.showLoading();
        BaseYqbServer server = new YqbServer()
                .path("live/remove")
                .put("liveId", liveId);
        model.execute(new MObserver<String>(getContext()) {

            @Override
            public void httpErrorCode(int code, String message) {
                super.httpErrorCode(code, message);
                if (!isAttachView()) return;
                mView.hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView()) return;
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(String response) {
                super.onNext(response);
                if (!isAttachView()) return;
                // No position is passed, so the view removes the row at its own stored selection.
                mView.removeItem();
                mView.hideLoading();
            }
        }, server);

    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // The userId parameter is read from the view on each page request, and the page number and
        // size come from the base presenter.
        return new YqbServer()
                .path("notice/noticeBackList")
                .put("pageCurr", pageIndex)
                .put("userId", mView.getUserId2())
                .put("pageSize", pageSize);
    }

    @Override
    public Type getTypeClass() {
        return new TypeToken<YqbResponse<PageBean<Room>>>() {
        }.getType();
    }
}
