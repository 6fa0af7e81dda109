/*
 * View contract for the audit list: the row update after a submission and the query type for the
 * list.
 */
package com.valravex.yqb.app.promote;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.CheckMessage;
import com.garrilix.data.base.PageBean;

public interface ShopOwnerCheckView extends PagedView<PageBean<CheckMessage>> {
    void onAuditUpdated(int position, int audit,String cause);
    String getType();
}
