/*
 * Data-loader contract for paged Room results; it adds no methods.
 */
package com.valravex.yqb.app.trailer.details.highlight_replays;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

public interface  HighlightReplaysModel extends DataLoader<PageBean<Room>> {
}
