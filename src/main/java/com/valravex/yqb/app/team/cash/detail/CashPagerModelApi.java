/*
 * Untyped loader contract for the cash pager.
 */
package com.valravex.yqb.app.team.cash.detail;

import com.valravex.yqb.common.fragment.DataLoader;

public interface CashPagerModelApi extends DataLoader {
}
