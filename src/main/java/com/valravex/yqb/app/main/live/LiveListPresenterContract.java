/*
 * Ties the paged presenter contract to the live list view and to pages of live rooms.
 */
package com.valravex.yqb.app.main.live;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;

public interface LiveListPresenterContract extends PagedPresenter<LiveListView, LivePageBean<Room>> {
}
