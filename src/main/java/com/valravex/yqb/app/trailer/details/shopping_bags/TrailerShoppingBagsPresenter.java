/*
 * Presenter contract tying TrailerShoppingBagsView to paged RoomGood results; it declares no
 * members.
 */
package com.valravex.yqb.app.trailer.details.shopping_bags;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.RoomGood;
import com.garrilix.data.base.PageBean;

public interface  TrailerShoppingBagsPresenter extends PagedPresenter<TrailerShoppingBagsView, PageBean<RoomGood>> {
}
