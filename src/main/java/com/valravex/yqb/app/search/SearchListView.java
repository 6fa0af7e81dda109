/*
 * Paged view contract for the search screens that adds a way to read the current keyword.
 */
package com.valravex.yqb.app.search;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

public interface SearchListView extends PagedView<PageBean<Room>> {

  /**
   * Called by SearchListPresenterImpl for each request; may return null when no keyword has been
   * set.
   */
  String getSearchKey();
}
