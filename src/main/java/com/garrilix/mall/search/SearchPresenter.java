/*
 * Ties the search presenter contract to the search page's view type.
 */
package com.garrilix.mall.search;

import com.valravex.yqb.common.fragment.Presenter;

public interface SearchPresenter extends Presenter<SearchView> {
}
