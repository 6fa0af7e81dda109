/*
 * Loads pages of a team's dynamics and sends reminder changes. getHttpParameter and getTypeClass
 * feed the base list presenter. Each page request goes to user/clan/detailsNew with the current
 * page index, the view's invitation code and the page size, and the reply is parsed as
 * YqbResponse<TeamInfoDataModel>. remind posts JSON and cancelRemind posts a form through the
 * model. Each reports success to the view only while the view is attached.
 */
package com.valravex.yqb.app.team2.brand.dynamic;

import com.valravex.yqb.app.api.NoticeApi;
import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.TeamInfoDataModel;

import java.lang.reflect.Type;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import io.reactivex.disposables.Disposable;

public class DynamicListPresenterImpl extends BaseListPresenter<DynamicListView, TeamInfoDataModel> implements
    DynamicListPresenter {
    /**
     * Kept with its concrete type because postJson and postForm are not part of DynamicListModel.
     */
    DynamicListModelImpl model;

    public DynamicListPresenterImpl(DynamicListModelImpl model) {
        super(model);
        this.model = model;
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // pageIndex and pageSize come from the base presenter and are read on each call, so every
        // page request carries the current page.
        return new YqbServer()
                .path("user/clan/detailsNew")
                .put("pageCurr", pageIndex, new boolean[0])
                .put("invitationCode", mView.getInvitationCode(), new boolean[0])
                .put("pageSize", pageSize, new boolean[0]);
    }

    @Override
    public Type getTypeClass() {
        return new TypeToken<YqbResponse<TeamInfoDataModel>>() {

        }.getType();
    }

    @Override
    public void remind(String userName, String noticeId) {
        JsonObject obj = new JsonObject();
        obj.addProperty("userName", userName);
        obj.addProperty("noticeId", noticeId);
        obj.addProperty("isRemind", 0);
        BaseYqbServer yqbServer = new YqbServer()
                .path(NoticeApi.addNoticeDetails).setJson(
                        obj.toString()
                );
        model.postJson(new MObserver<String>(getContext()) {
            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                // The error reply can arrive after the fragment has gone, so the tip is shown only
                // while the view is still attached.
                if (isAttachView()) {
                    mView.showTip(msg);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(String data) {
                super.onNext(data);
                if (isAttachView()) {
                    mView.onRemindSuccess();
                }
            }
        }, yqbServer);
    }


    @Override
    public void cancelRemind(String id) {
        // The notice id is sent as a form parameter named id.
        BaseYqbServer yqbServer = new YqbServer().path(NoticeApi.removeNoticeDetails)
                .put("id", id, new boolean[0])
                ;

        model.postForm(new MObserver<String>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registers the subscription with the base presenter through addDisposable.
                addDisposable(d);
            }

            @Override
            public void onNext(String data) {
                super.onNext(data);

                if (isAttachView()) {
                    mView.onCancelRemindSuccess();
                }

            }
        }, yqbServer);
    }
}
