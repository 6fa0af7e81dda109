/*
 * Marks a loader that produces pages of live rooms, so the presenter can depend on this contract.
 */
package com.valravex.yqb.app.main.live;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;

public interface LiveListModelContract extends DataLoader<LivePageBean<Room>> {
}
