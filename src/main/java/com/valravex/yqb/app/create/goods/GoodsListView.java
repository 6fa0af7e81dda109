/*
 * Names the paged view that receives goods pages.
 */
package com.valravex.yqb.app.create.goods;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public interface GoodsListView extends PagedView<PageBean<Goods>> {
}
