/*
 * Declares the loader type whose result is one page of channels.
 */
package com.valravex.yqb.app.main.live.home;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Channel;
import com.garrilix.data.base.PageBean;

public interface ChannelListModel extends DataLoader<PageBean<Channel>> {
}
