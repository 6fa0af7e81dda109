/*
 * Loads paged ranking lists for the team ranking screen and sends follow or unfollow requests. The
 * base list presenter uses getHttpParameter to build each page request and getTypeClass to parse
 * replies into TeamRankingData. updateConcern runs on its own, showing a loading state and
 * reporting the result to the view. Each response callback checks isAttachView before touching the
 * view, since a reply can arrive after the view has gone.
 */
package com.valravex.yqb.app.team2.main;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.TeamRankingData;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

public class TeamRankingPresenter2 extends BaseListPresenter<TeamRankingView, TeamRankingData> implements TeamRankingPresenter {
    TeamRankingModelImpl model;
    public TeamRankingPresenter2(TeamRankingModelImpl model) {
        super(model);
        this.model = model;
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // Page type 1 selects the anchor list and 2 the fan list; 0 or any other value keeps this
        // default path.
        String path="user/clan/living";
        if (mView.getPageType() != 0) {
            if (mView.getPageType() == 1) {
                path = "user/clan/anchorList";
            } else if (mView.getPageType() == 2) {
                path = "user/clan/fanList";
            }
        }

        // pageIndex and pageSize are the paging fields inherited from the base list presenter, so
        // each request follows its paging state.
        return new YqbServer().path(path)
                .put("current", pageIndex)
                .put("type", mView.getType())
                .put("size", pageSize);
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass lets Gson keep the generic response type at runtime,
        // which a plain class literal would lose.
        return new TypeToken<YqbResponse<TeamRankingData>>() {
        }.getType();
    }
    /**
     * @param type 0:取消关注   1：关注
     */
    @Override
    public void updateConcern(final String type, String liveUserId) {

        mView.showLoading();
        BaseYqbServer baseYqbServer = new YqbServer().path("live/concernLive")
                .put("type", type)
                .put("liveUserId", liveUserId);

        model.onLoadStringData(new MObserver<String>(getContext())
        {
            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (!isAttachView()) {
                    return;
                }

                mView.hideLoading();
                mView.showTip("1".equals(type) ? "关注失败" : "取消关注失败");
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
                // Registered with the presenter so the request can be disposed along with its
                // other subscriptions.
                addDisposable(d);
            }

            @Override
            public void onNext(String t) {
                super.onNext(t);
                if (!isAttachView()) {
                    return;
                }
                mView.showTip("1".equals(type) ? "关注成功" : "取消关注成功");
                // The view gets back the same type string that was sent, so it can tell a follow
                // from an unfollow.
                mView.onFlowSuccess(type);
                mView.hideLoading();
            }

        }, baseYqbServer);
    }
}
