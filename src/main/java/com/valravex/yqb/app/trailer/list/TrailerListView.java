/*
 * Callbacks a paged trailer view offers: start pushing a live stream, report whether creation is
 * allowed, signal empty loads and refreshes, and give the list type.
 */
package com.valravex.yqb.app.trailer.list;

import com.valravex.yqb.common.fragment.PagedView;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.garrilix.data.TrailerDataModel;
import com.garrilix.data.base.PageBean;

public interface TrailerListView extends PagedView<PageBean<TrailerDataModel>> {

    void startLivePush(LoginInfo loginInfo);

    void onCreateAllowed(boolean b);

    void onDataLoadedEmpty();

    /**
     * TrailerListFragment returns 2 for the reservation list and 1 otherwise.
     */
    int getType();

    void onRefreshEmpty();
}
