/*
 * Marks a data loader whose loaded result is one MallGoodDetailData goods detail.
 */
package com.garrilix.mall.details;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.MallGoodDetailData;

public interface GoodsDetailDataView extends DataLoader<MallGoodDetailData> {
}
