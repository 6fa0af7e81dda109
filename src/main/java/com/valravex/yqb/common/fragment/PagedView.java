package com.valravex.yqb.common.fragment;

import com.garrilix.data.BasePageInfo;

/**
 * View side of a paged list: receives pages to replace or append, plus empty, error and footer
 * states.
 */
public interface PagedView<Info extends BasePageInfo> extends LoadingView {
    void hideFooter();

    void showEmpty();

    void showError(String msg, int code);

    void showFooterError();

    void showFooterNoMore();

    void updateView(Info info, boolean loadMore);
}
