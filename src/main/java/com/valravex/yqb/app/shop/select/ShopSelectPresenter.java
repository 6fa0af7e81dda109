/*
 * Presenter for the goods picking screen: paged goods loading plus requests for both category
 * levels and for saving a goods check state.
 */
package com.valravex.yqb.app.shop.select;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

/**
 * 选择商品
 */
public interface ShopSelectPresenter extends PagedPresenter<ShopSelectView, PageBean<Goods>> {

    /**
     * checkState is 1 for checked and 2 for unchecked, as sent by ShopSelectGoodsAdapter.
     */
    void updateGoodsCheck(String id,int checkState);

    void loadFirstLevel();

    void loadSecondLevel(String classifyId);
}
