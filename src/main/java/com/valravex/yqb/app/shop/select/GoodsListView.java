package com.valravex.yqb.app.shop.select;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

/**
 * 商品列表
 */

public interface GoodsListView extends DataLoader<PageBean<Goods>> {

}
