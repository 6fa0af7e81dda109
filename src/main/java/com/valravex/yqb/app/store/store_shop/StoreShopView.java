/*
 * Paged view for store goods that also gives the presenter the live user id to query.
 */
package com.valravex.yqb.app.store.store_shop;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public interface StoreShopView extends PagedView<PageBean<Goods>> {
    String getLiveUserId();
}
