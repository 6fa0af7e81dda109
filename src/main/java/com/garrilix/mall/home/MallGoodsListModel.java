/*
 * Declares the loader contract for paged lists of mall goods items; it adds no members.
 */
package com.garrilix.mall.home;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.base.PageBean;

public interface MallGoodsListModel extends DataLoader<PageBean<MallGoodsItem>> {

}
