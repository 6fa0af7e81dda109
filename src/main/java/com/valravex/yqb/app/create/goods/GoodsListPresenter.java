/*
 * Names the paged presenter for goods lists.
 */
package com.valravex.yqb.app.create.goods;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public interface GoodsListPresenter extends PagedPresenter<GoodsListView, PageBean<Goods>> {
}
