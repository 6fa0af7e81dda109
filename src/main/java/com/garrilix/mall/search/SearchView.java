/*
 * Declares the callback through which loaded search keywords reach the page.
 */
package com.garrilix.mall.search;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.SearchKeyListData;

public interface SearchView extends LoadingView {



    void showSearchIndex(SearchKeyListData data);
}
