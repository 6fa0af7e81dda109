/*
 * Presenter contract for the goods list, typed to GoodsListView and to one page of goods per load.
 */
package com.valravex.yqb.app.team2.brand.goods;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public interface GoodsListPresenter extends PagedPresenter<GoodsListView, PageBean<Goods>> {
}
