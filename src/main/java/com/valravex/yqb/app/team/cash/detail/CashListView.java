/*
 * View contract for the cash list, including the filter it asks for.
 */
package com.valravex.yqb.app.team.cash.detail;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.Cash;
import com.garrilix.data.base.PageBean;

public interface CashListView extends PagedView<PageBean<Cash>> {

    /**
     * Returns the state filter that the presenter sends with each request.
     */
    String getState();
}
