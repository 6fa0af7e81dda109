/*
 * Builds the request for one page of the contribution ranking and gives the response parser the
 * exact generic type to read.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.contribution;

import com.google.gson.reflect.TypeToken;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.LivePersonnelRankingModel;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class ContributionListPresenter extends BaseListPresenter<ContributionListContract.View, PageBean<LivePersonnelRankingModel>> implements ContributionListContract.Presenter {
    public ContributionListPresenter(ContributionListModel mModel) {
        super(mModel);
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // Each request carries the current page index, the page size and the view's live id. mView
        // is read here, so a view must be attached whenever a page is requested.
        return new YqbServer().path("user/livetotal/contributionList")
                .put("current", pageIndex)
                .put("liveId", mView.getLiveId())
                .put("size", pageSize);
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the full nested generic type, so the parser can
        // build PageBean entries as LivePersonnelRankingModel objects rather than raw maps.
        return new TypeToken<YqbResponse<PageBean<LivePersonnelRankingModel>>>() {
        }.getType();
    }

}
