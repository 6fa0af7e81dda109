/*
 * Declares the MVP contract for the share ranking list: a paged view that also supplies the live
 * room id, a paged presenter and a data loader, all over PageBean<LivePersonnelRankingModel>.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.share;

import com.valravex.yqb.common.fragment.DataLoader;
import com.valravex.yqb.common.fragment.PagedPresenter;
import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.LivePersonnelRankingModel;
import com.garrilix.data.base.PageBean;

public class ShareListContract {
    public interface View extends PagedView<PageBean<LivePersonnelRankingModel>> {

        /**
         * Read by the presenter each time it builds a page request.
         */
        String getLiveId();
    }

    public interface Presenter extends PagedPresenter<View, PageBean<LivePersonnelRankingModel>> {

    }

    public interface Model extends DataLoader<PageBean<LivePersonnelRankingModel>>{

    }
}
