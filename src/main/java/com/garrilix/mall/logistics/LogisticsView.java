/*
 * View contract for the logistics list: paged display plus the order id that the presenter sends.
 */
package com.garrilix.mall.logistics;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.LogisticsDataModel;

public interface LogisticsView extends PagedView<LogisticsDataModel> {

    String getOrderId();
}
