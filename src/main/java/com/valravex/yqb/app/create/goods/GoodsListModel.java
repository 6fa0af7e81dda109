/*
 * Names the goods-page loader type used by this package.
 */
package com.valravex.yqb.app.create.goods;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public interface GoodsListModel extends DataLoader<PageBean<Goods>> {
}
