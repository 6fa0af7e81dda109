/*
 * View contract for the goods list, adding the invitation code that the presenter sends with each
 * page request.
 */
package com.valravex.yqb.app.team2.brand.goods;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public interface GoodsListView extends PagedView<PageBean<Goods>> {

    String getInvitationCode();
}
