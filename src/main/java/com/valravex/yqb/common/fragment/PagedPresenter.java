package com.valravex.yqb.common.fragment;

import com.garrilix.data.BasePageInfo;

/**
 * Presenter that can also fetch the next page on demand.
 */
public interface PagedPresenter<V extends PagedView<Info>, Info extends BasePageInfo> extends Presenter<V> {
    void onLoadMoreData();
}
