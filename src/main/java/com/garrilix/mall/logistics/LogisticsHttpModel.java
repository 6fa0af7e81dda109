/*
 * HTTP data model for LogisticsDataModel; it only adds a Context constructor to OkGoMainModel and
 * implements LogisticsDataSource.
 */
package com.garrilix.mall.logistics;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.LogisticsDataModel;

public class LogisticsHttpModel extends OkGoMainModel<LogisticsDataModel> implements LogisticsDataSource {

    public LogisticsHttpModel(Context context) {
        super(context);
    }

}
