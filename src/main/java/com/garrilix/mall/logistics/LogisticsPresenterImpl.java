/*
 * List presenter for the logistics screen: it overrides the base presenter's hooks to supply the
 * Gson response type and the HTTP request, and it reads the order id from the attached view.
 */
package com.garrilix.mall.logistics;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.LogisticsDataModel;

import java.lang.reflect.Type;

public class LogisticsPresenterImpl extends BaseListPresenter<LogisticsView, LogisticsDataModel> implements LogisticsPresenter {

    public LogisticsPresenterImpl(LogisticsHttpModel pagedModel) {
        super(pagedModel);
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the full generic type, so the reply is read as a
        // YqbResponse envelope wrapping LogisticsDataModel.
        return new TypeToken<YqbResponse<LogisticsDataModel>>() {}.getType();
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // Calls mView on every request, so a view must be attached; the order id comes from the
        // fragment's arguments.
        return new YqbServer().path("order/ebusinessOrderHandle")
                .put("orderId", mView.getOrderId())
                ;
    }
}
