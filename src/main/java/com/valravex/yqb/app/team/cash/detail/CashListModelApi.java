/*
 * Loader contract for a page of Cash records.
 */
package com.valravex.yqb.app.team.cash.detail;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Cash;
import com.garrilix.data.base.PageBean;

public interface CashListModelApi extends DataLoader<PageBean<Cash>> {
}
