/*
 * Loader contract whose loaded data is a single page of channels.
 */
package com.valravex.yqb.app.trailer;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Channel;
import com.garrilix.data.base.PageBean;

public interface ChannelListView extends DataLoader<PageBean<Channel>> {
}
