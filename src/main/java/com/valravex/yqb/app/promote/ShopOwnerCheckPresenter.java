/*
 * Adds to the paged presenter one call that submits an audit decision for the row at a given
 * position.
 */
package com.valravex.yqb.app.promote;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.CheckMessage;
import com.garrilix.data.base.PageBean;

public interface ShopOwnerCheckPresenter extends PagedPresenter<ShopOwnerCheckView, PageBean<CheckMessage>>{
    void submitAudit(int position, final String cause, final int audit,String userId);
}
