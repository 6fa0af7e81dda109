/*
 * Fixes the shared DataLoader contract to LivePageBean pages of replay rooms.
 */
package com.valravex.yqb.app.main.vod;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;

public interface VodListModel extends DataLoader<LivePageBean<Room>> {
}
