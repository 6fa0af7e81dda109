/*
 * Types the store data loader to pages of Goods, so the model and presenter agree on the result.
 */
package com.valravex.yqb.app.store.store_shop;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public interface StoreShopModel extends DataLoader<PageBean<Goods>> {
}
