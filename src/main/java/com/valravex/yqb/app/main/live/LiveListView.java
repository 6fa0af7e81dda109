/*
 * Paged view for live rooms, which also gives the presenter the column id that each request is
 * filtered by.
 */
package com.valravex.yqb.app.main.live;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;

public interface LiveListView extends PagedView<LivePageBean<Room>> {
    String getLiveColumnId();
}
