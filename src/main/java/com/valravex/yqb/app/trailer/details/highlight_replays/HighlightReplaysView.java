/*
 * Paged view contract that also supplies the user ID the presenter sends with each replay request.
 */
package com.valravex.yqb.app.trailer.details.highlight_replays;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

public interface HighlightReplaysView extends PagedView<PageBean<Room>> {

    public String getUserId();

}
