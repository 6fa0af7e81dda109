/*
 * Paged view contract that also supplies the notice ID the presenter sends with each goods
 * request.
 */
package com.valravex.yqb.app.trailer.details.shopping_bags;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.RoomGood;
import com.garrilix.data.base.PageBean;

public interface  TrailerShoppingBagsView extends PagedView<PageBean<RoomGood>> {
    public String getNoticeId();
}
