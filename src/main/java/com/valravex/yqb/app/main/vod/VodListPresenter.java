package com.valravex.yqb.app.main.vod;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;

/**
 * 回放列表Presenter
 */
public interface VodListPresenter extends PagedPresenter<VodListView, LivePageBean<Room>> {
}
