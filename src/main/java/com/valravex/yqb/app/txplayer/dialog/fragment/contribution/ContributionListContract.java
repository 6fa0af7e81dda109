/*
 * Declares the view, model and presenter roles for the paged contribution ranking, each typed on a
 * page of ranking entries. The view adds getLiveId, which the presenter reads to limit every page
 * request to one live stream.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.contribution;

import com.valravex.yqb.common.fragment.DataLoader;
import com.valravex.yqb.common.fragment.PagedPresenter;
import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.LivePersonnelRankingModel;
import com.garrilix.data.base.PageBean;

public class ContributionListContract {
    public interface View extends PagedView<PageBean<LivePersonnelRankingModel>> {
        String getLiveId();

    }

    public interface Model extends DataLoader<PageBean<LivePersonnelRankingModel>> {
    }

    public interface Presenter extends PagedPresenter<View, PageBean<LivePersonnelRankingModel>> {
    }
}
