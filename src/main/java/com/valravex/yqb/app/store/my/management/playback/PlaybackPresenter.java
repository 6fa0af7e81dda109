package com.valravex.yqb.app.store.my.management.playback;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

/**
 * @Description: 直播回放
 */
public interface PlaybackPresenter extends PagedPresenter<PlaybackView, PageBean<Room>> {

    /**
     * 移除直播
     */
    void removeLive(String liveId);
}
