/*
 * Data-loader contract for paged RoomGood results; it adds no methods.
 */
package com.valravex.yqb.app.trailer.details.shopping_bags;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.RoomGood;
import com.garrilix.data.base.PageBean;

public interface  TrailerShoppingBagsModel extends DataLoader<PageBean<RoomGood>> {
}
