/*
 * Loads team detail pages from live/clan/details and joins a team through user/clan/join. The base
 * list presenter builds each page request from getHttpParameter and parses it with getTypeClass
 * before handing results to the view. joinTeam instead goes through TeamModel.request, and on
 * success it asks the still-attached view to reload everything and hide its loading state.
 */
package com.valravex.yqb.app.team2.my;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.TeamDetails;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

/***
 * 我的战队
 */
public class MyTeamPresenterImpl extends BaseListPresenter<MyTeamView, TeamDetails> implements MyTeamPresenter {

    /**
     * Kept with its concrete type because request is defined on TeamModel, not on the base model.
     */
    private TeamModel model;

    public MyTeamPresenterImpl(TeamModel model) {
        super(model);
        this.model = model;
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // pageIndex and pageSize come from the base presenter and are sent as current and size.
        return new YqbServer().path("live/clan/details").put("current", pageIndex).put("size", pageSize);
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the generic YqbResponse<TeamDetails> type
        // available for parsing.
        return new TypeToken<YqbResponse<TeamDetails>>() {
        }.getType();
    }

    @Override
    public void joinTeam(String invitationCode) {
        BaseYqbServer server = new YqbServer().path("user/clan/join").put("invitationCode", invitationCode);
        // The subscription is registered with addDisposable so the presenter can cancel it, and
        // onNext touches the view only if it is still attached.
        model.request(new MObserver<Object>(getContext()) {
            @Override
            public void onNext(Object data) {
                super.onNext(data);
                if (isAttachView()) {
                    getView().reloadData();
                    getView().hideLoading();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }
        }, server);
    }
}
