/*
 * Callbacks through which the presenter hands each loaded section to the live home screen: channel
 * tabs, invite menu, trailers and banners. Trailers may arrive as null after an HTTP error.
 */
package com.valravex.yqb.app.main.live.home;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.ActivitiesInviteModel;
import com.garrilix.data.AppBanner;
import com.garrilix.data.Channel;
import com.garrilix.data.TrailerModel;
import com.garrilix.data.base.PageBean;

public interface HomeLiveView extends LoadingView {

    void showChannels(PageBean<Channel> channels);

    void showInvite(ActivitiesInviteModel item);

    void showTrailers(PageBean<TrailerModel> taken);

    void showBanners(PageBean<AppBanner> banners);
}
