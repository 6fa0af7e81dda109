/*
 * Declares the home presenter, adding a request for the selection tabs.
 */
package com.garrilix.mall.home;

import com.valravex.yqb.common.fragment.Presenter;

public interface MallHomePresenter extends Presenter<MallHomeView> {

  void loadSelectionTabs();
}
