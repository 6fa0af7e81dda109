/*
 * Loader contract for an order's logistics data, fetched as one LogisticsDataModel.
 */
package com.garrilix.mall.logistics;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.LogisticsDataModel;

public interface LogisticsDataSource extends DataLoader<LogisticsDataModel> {
}
