/*
 * Loads a page of notices for a list screen and runs the actions the list offers: checking whether
 * a new notice may be created, deleting one, removing a reservation detail and requesting a live
 * session. Each action builds a YqbServer request, hands it to the matching post method of the
 * shared TrailerListModelImpl and reacts in an anonymous MObserver. Every observer registers its
 * Disposable with addDisposable. Every observer also checks isAttachView before touching mView, so
 * a response that arrives after the view has detached changes nothing on screen. The base
 * presenter drives list loading through getHttpParameter and getTypeClass.
 */
package com.valravex.yqb.app.trailer.list;

import com.valravex.yqb.app.api.NoticeApi;
import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.TrailerDataModel;
import com.garrilix.data.base.PageBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

/**
 * 预告现场
 */
public class TrailerListPresenter2 extends BaseListPresenter<TrailerListView, PageBean<TrailerDataModel>> implements TrailerListPresenter {
    /**
     * Kept with its concrete type, besides being passed to the base class, so the action methods
     * can call postBoolean, postString, postStringAction and postLoginInfo.
     */
    TrailerListModelImpl model;

    public TrailerListPresenter2(TrailerListModelImpl model) {
        super(model);
        this.model = model;
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // Type 1 asks for the general notice list and any other type asks for the per-user list.
        // Both send the base pageIndex with a page size of 1000, so one request normally carries
        // the whole list.
        if (mView.getType() == 1) {//预告
            return new YqbServer().path(NoticeApi.getNoticePageList)
                    .put("pageCurr",pageIndex)
                    .put("pageSize",1000);
        } else {
            return new YqbServer().path(NoticeApi.getNoticeByUserIdPageList)
                    .put("pageCurr",pageIndex)
                    .put("pageSize",1000);
        }
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the full generic type, letting Gson parse the
        // body as a YqbResponse wrapping a PageBean of TrailerDataModel instead of raw maps.
        return new TypeToken<YqbResponse<PageBean<TrailerDataModel>>>() {
        }.getType();
    }

    @Override
    protected void updatePageInfo(PageBean<TrailerDataModel> data) {
        super.updatePageInfo(data);
    }

    @Override
    public void createTrailer() {
        BaseYqbServer server = new YqbServer().path(NoticeApi.isAddNotice);
        // The Boolean result goes to onCreateAllowed unchanged, so the view decides what happens
        // when creation is refused.
        model.postBoolean(new MObserver<Boolean>(getContext()) {
            @Override
            public void onNext(Boolean allowed) {
                super.onNext(allowed);
                if (!isAttachView()) {
                    return;
                }
                mView.onCreateAllowed(allowed);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        }, server);
    }

    @Override
    public void deleteTrailer(String id) {
        BaseYqbServer server = new YqbServer().path(NoticeApi.removeNotice).put("id", id);
        model.postString(new MObserver<String>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(String value) {
                super.onNext(value);
                if (!isAttachView()) {
                    return;
                }
                // After a delete the view is told through onRefreshEmpty; the response string
                // itself is not used here.
                mView.onRefreshEmpty();
            }
        }, server);
    }

    @Override
    public void cancelReservation(String id) {
        // 删除需要预约的预告列表
        BaseYqbServer server = new YqbServer().path(NoticeApi.removeNoticeDetails).put("id", id);
        model.postStringAction(new MObserver<String>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(String value) {
                super.onNext(value);
                if (!isAttachView()) {
                    return;
                }
                // Unlike deleteTrailer, a successful removal ends in onDataLoadedEmpty.
                mView.onDataLoadedEmpty();
            }
        }, server);
    }

    @Override
    public void requestStartLive(String files, String noticeId, String commodityIds, String liveColumnId, String liveName) {
        // Loading is shown before the request and hidden on each of the three endings below: a
        // LoginInfo result, a server error code or completion.
        mView.showLoading();
        BaseYqbServer server = new YqbServer().path("live/createLive")
                .put("files", files)
                .put("noticeId", noticeId)
                .put("commodityIds", commodityIds)
                .put("liveColumnId", liveColumnId)
                .put("liveName", liveName)
                .put("isOpen",1)
                .put("appType", DensityUtils.getAppType())
                .put("password","");
        model.postLoginInfo(new MObserver<LoginInfo>(getContext()) {
            @Override
            public void onNext(LoginInfo info) {
                super.onNext(info);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                // The LoginInfo returned by the live creation request is passed on so the view can
                // begin pushing.
                mView.startLivePush(info);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void httpErrorCode(int errorCode, String msg) {
                super.httpErrorCode(errorCode, msg);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                // The server's message is shown as a tip and no retry is made.
                mView.showTip(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
            }
        }, server);
    }
}
