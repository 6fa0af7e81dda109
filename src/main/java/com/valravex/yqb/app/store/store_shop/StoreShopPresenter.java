/*
 * Paged presenter for store goods that adds updateChoice, which sends a change for one commodity
 * to the server.
 */
package com.valravex.yqb.app.store.store_shop;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public interface StoreShopPresenter extends PagedPresenter<StoreShopView, PageBean<Goods>> {

    void updateChoice(String commodityId, int type);
}
