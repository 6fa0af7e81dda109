/*
 * Payment model that reuses OkGoMainModel's loading for PayWayE results. Its constructor only
 * forwards the context.
 */
package com.garrilix.mall.confirm.dialog;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.PayWayE;

public class PayModelImpl extends OkGoMainModel<PayWayE> implements PayModel {
    public PayModelImpl(Context context) {
        super(context);
    }
}
