/*
 * Describes each team-list page request for the base list presenter: path, page index and size,
 * and the identity from the view. It also gives the generic type used to parse the reply as a
 * wrapped page of Team.
 */
package com.valravex.yqb.app.team;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Team;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class TeamListPresenterImpl extends BaseListPresenter<TeamListView, PageBean<Team>> implements TeamListPresenter {

    public TeamListPresenterImpl(TeamHttpModel model) {
        super(model);
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        BaseYqbServer yqbServer = new YqbServer()
                .path("/store/teamList")
                .put("pageCurr", pageIndex)
                .put("pageSize", pageSize)
                .put("identity", mView.getIdentity());
        return yqbServer;
    }

    @Override
    public Type getTypeClass() {
        return new TypeToken<YqbResponse<PageBean<Team>>>() {
        }.getType();
    }
}
