/*
 * Data-loader contract for paged goods results, with nothing beyond what it inherits.
 */
package com.garrilix.mall.search.result;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.base.PageBean;

public interface SearchResultsModel extends DataLoader<PageBean<MallGoodsItem>> {
}
