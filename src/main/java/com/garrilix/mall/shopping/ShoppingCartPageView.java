package com.garrilix.mall.shopping;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.MallShopCartData;
import com.garrilix.data.base.PageBean;

/**
 * 购物车列表
 */

public interface ShoppingCartPageView extends DataLoader<PageBean<MallShopCartData>> {

}
