/*
 * Defines what the home presenter may call on the screen: show the tabs, show the top data and
 * report pull-refresh state, on top of the loading view calls.
 */
package com.garrilix.mall.home;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.MallHomeTopData;
import com.garrilix.data.MallSelectionTabModel;
import com.garrilix.data.base.PageBean;

public interface MallHomeView extends LoadingView {

  void showSelectionTabs(PageBean<MallSelectionTabModel> modelPageBean);

  void showHomeTop(MallHomeTopData data);

  boolean isRefreshing();
}
