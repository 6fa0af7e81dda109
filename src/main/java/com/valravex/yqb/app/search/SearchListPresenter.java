/*
 * Paged presenter contract for search that ties SearchListView to PageBean results of Room.
 */
package com.valravex.yqb.app.search;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

public interface SearchListPresenter extends PagedPresenter<SearchListView, PageBean<Room>> {
}
