/*
 * Supplies the sort code, category id and search text that the presenter reads when it builds each
 * page request.
 */
package com.garrilix.mall.search.result;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.base.PageBean;

public interface SearchResultsView extends PagedView<PageBean<MallGoodsItem>> {
    int getSortType();

    int getClassifyId();

    String getSearchKey();
}
