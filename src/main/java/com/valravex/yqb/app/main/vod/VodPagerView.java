/*
 * Contract that VodPagerPresenterImpl drives: a loading state, an empty state, or the fetched
 * channel tabs.
 */
package com.valravex.yqb.app.main.vod;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.Channel;
import com.garrilix.data.base.PageBean;

public interface VodPagerView extends LoadingView {
    void showEmpty();

    void showChannels(PageBean<Channel> datas);
}
