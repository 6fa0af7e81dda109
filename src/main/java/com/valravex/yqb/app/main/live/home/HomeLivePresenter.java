/*
 * Declares the loads the live home screen needs besides channels: trailers by page, banners and
 * the invite menu.
 */
package com.valravex.yqb.app.main.live.home;

import com.valravex.yqb.common.fragment.Presenter;

public interface HomeLivePresenter extends Presenter<HomeLiveView> {

    void loadTrailers(int pageIndex);

    void loadBanners();

    void loadInvite();
}
