/*
 * HTTP data model for PayWayE results; it only adds a Context constructor to OkGoMainModel.
 */
package com.garrilix.mall.pay;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.PayWayE;

public class PayHttpModel extends OkGoMainModel<PayWayE> implements PayDataSource {

    public PayHttpModel(Context context) {
        super(context);
    }

}
