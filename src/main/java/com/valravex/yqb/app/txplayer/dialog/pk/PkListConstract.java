/*
 * Groups the three MVP interfaces for the PK anchor list. All of them are typed on
 * PageBean<AnchorInfo>, so the dialog, presenter and model agree on the page type.
 */
package com.valravex.yqb.app.txplayer.dialog.pk;

import com.valravex.yqb.common.fragment.DataLoader;
import com.valravex.yqb.common.fragment.PagedPresenter;
import com.valravex.yqb.common.fragment.PagedView;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.garrilix.data.base.PageBean;

public class PkListConstract {
    public interface View extends PagedView<PageBean<AnchorInfo>>{
        /**
         * The presenter pulls the current search text through this when it builds each request. It
         * returns null after a refresh.
         */
        String getSearchKey();
    }
    public interface Model extends DataLoader<PageBean<AnchorInfo>>{}
    public interface Presenter extends PagedPresenter<PkListConstract.View, PageBean<AnchorInfo>>{}
}
