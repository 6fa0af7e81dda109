/*
 * View side of the goods picker. It shows paged goods and the two category levels, and gives the
 * presenter the current category and search filter.
 */
package com.valravex.yqb.app.shop.select;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.Classify;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

/**
 * 选择商品
 */

public interface ShopSelectView extends PagedView<PageBean<Goods>> {

    void showSecondLevel(PageBean<Classify> classifyList, boolean loadMore);

    void showFirstLevel(PageBean<Classify> classifyList, boolean loadMore);

    /**
     * Returns the selected second-level category id, or null before one is chosen.
     */
    String getClassifyId();

    String getKeyword();
}
