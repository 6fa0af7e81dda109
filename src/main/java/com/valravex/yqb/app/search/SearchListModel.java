/*
 * Declares the search data-loading contract as a DataLoader of paged Room results.
 */
package com.valravex.yqb.app.search;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

public interface SearchListModel extends DataLoader<PageBean<Room>> {

}
