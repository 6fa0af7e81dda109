package com.valravex.yqb.app.store.my.management.playback;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

/**
 * @Description: 直播回放
 */
public interface PlaybackModel extends DataLoader<PageBean<Room>> {
}
