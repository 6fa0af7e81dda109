/*
 * Paged presenter contract that binds the search results view to pages of goods items.
 */
package com.garrilix.mall.search.result;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.base.PageBean;

public interface SearchResultsPresenter extends PagedPresenter<SearchResultsView, PageBean<MallGoodsItem>> {
}
