/*
 * Declares the paged presenter contract that pairs the goods list view with paged goods results;
 * it adds no members.
 */
package com.garrilix.mall.home;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.base.PageBean;

public interface MallGoodsListPresenter extends PagedPresenter<MallGoodsListView, PageBean<MallGoodsItem>> {

}
