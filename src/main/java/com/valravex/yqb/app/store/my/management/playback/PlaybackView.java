/*
 * Adds to the paged view the user id for list requests and removal of the deleted row.
 */
package com.valravex.yqb.app.store.my.management.playback;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

/**
 * @Description: 直播回放
 */
public interface PlaybackView extends PagedView<PageBean<Room>> {

    String getUserId2();

    void removeItem();
}
