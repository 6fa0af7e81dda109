/*
 * Marks the data loader that yields the search page's keyword lists.
 */
package com.garrilix.mall.search;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.SearchKeyListData;

public interface SearchKeyModel extends DataLoader<SearchKeyListData> {
}
