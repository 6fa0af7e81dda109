/*
 * Model contract for the goods list: a data loader whose result is one page of goods.
 */
package com.valravex.yqb.app.team2.brand.goods;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public interface GoodsListModel extends DataLoader<PageBean<Goods>> {
}
