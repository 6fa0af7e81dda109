/*
 * Presenter for the cash pager screen; its loadData does no work, since each tab fragment loads
 * its own list.
 */
package com.valravex.yqb.app.team.cash.detail;

import com.valravex.yqb.common.fragment.BasePresenter;

public class CashPagerPresenter extends BasePresenter<CashPagerView> implements CashPagerPresenterApi {

    /**
     * The model argument is not stored.
     */
    public CashPagerPresenter(CashPagerModel model) {
    }

    @Override
    public void loadData() {

    }
}
