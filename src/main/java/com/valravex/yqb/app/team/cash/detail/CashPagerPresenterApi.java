/*
 * Presenter contract for the cash pager screen.
 */
package com.valravex.yqb.app.team.cash.detail;

import com.valravex.yqb.common.fragment.Presenter;

public interface CashPagerPresenterApi extends Presenter<CashPagerView> {
}
