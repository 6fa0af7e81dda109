/*
 * Defines the paged goods list view, which also reports the tab type sent with each page request.
 */
package com.garrilix.mall.home;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.base.PageBean;

public interface MallGoodsListView extends PagedView<PageBean<MallGoodsItem>> {

  int getType();
}
