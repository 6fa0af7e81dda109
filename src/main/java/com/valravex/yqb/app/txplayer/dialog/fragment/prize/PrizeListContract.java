/*
 * Declares the view, model and presenter roles for the paged prize list, each typed on a page of
 * prize entries. The view adds getLiveId so the presenter can ask for the prizes of one live
 * stream.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.prize;

import com.valravex.yqb.common.fragment.DataLoader;
import com.valravex.yqb.common.fragment.PagedPresenter;
import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.LivePrizeModel;
import com.garrilix.data.base.PageBean;

public class PrizeListContract {
    public interface View extends PagedView<PageBean<LivePrizeModel>> {
        String getLiveId();

    }

    public interface Model extends DataLoader<PageBean<LivePrizeModel>> {
    }

    public interface Presenter extends PagedPresenter<View, PageBean<LivePrizeModel>> {
    }
}
