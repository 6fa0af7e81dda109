/*
 * Paged presenter contract that ties LogisticsView to LogisticsDataModel.
 */
package com.garrilix.mall.logistics;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.LogisticsDataModel;

public interface LogisticsPresenter extends PagedPresenter<LogisticsView, LogisticsDataModel> {
}
