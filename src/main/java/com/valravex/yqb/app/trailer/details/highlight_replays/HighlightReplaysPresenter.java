/*
 * Presenter contract tying HighlightReplaysView to paged Room results; it declares no members.
 */
package com.valravex.yqb.app.trailer.details.highlight_replays;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

public interface  HighlightReplaysPresenter extends PagedPresenter<HighlightReplaysView, PageBean<Room>> {
}
