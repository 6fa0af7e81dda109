/*
 * Marks a data loader whose loaded value is a ShopInfo.
 */
package com.valravex.yqb.app.store;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.ShopInfo;

public interface StoreInfoView extends DataLoader<ShopInfo> {

}
