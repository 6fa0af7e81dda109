package com.valravex.yqb.app.main.vod;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;

/**
 * 回放列表View
 */
public interface VodListView extends PagedView<LivePageBean<Room>> {
    // 获取回放专区ID
    String getLiveColumnId();
}
