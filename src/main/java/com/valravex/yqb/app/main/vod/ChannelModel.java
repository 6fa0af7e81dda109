/*
 * Fixes the shared DataLoader contract to pages of Channel for the replay tab list.
 */
package com.valravex.yqb.app.main.vod;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Channel;
import com.garrilix.data.base.PageBean;

public interface ChannelModel extends DataLoader<PageBean<Channel>> {
}
