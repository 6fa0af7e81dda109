/*
 * Loading-capable view contract for the cash pager.
 */
package com.valravex.yqb.app.team.cash.detail;

import com.valravex.yqb.common.fragment.LoadingView;

public interface CashPagerView extends LoadingView {
}
