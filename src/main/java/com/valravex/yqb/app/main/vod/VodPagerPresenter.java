package com.valravex.yqb.app.main.vod;

import com.valravex.yqb.common.fragment.Presenter;

/**
 * 回放专区Presenter
 */
public interface VodPagerPresenter extends Presenter<VodPagerView> {
}
