/*
 * Paged presenter contract tying CashListView to pages of Cash.
 */
package com.valravex.yqb.app.team.cash.detail;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.Cash;
import com.garrilix.data.base.PageBean;

public interface CashListPresenterApi extends PagedPresenter<CashListView, PageBean<Cash>> {
}
