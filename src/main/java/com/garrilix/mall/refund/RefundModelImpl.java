/*
 * Refund model that takes all request handling from OkGoMainModel and only passes the Context on.
 */
package com.garrilix.mall.refund;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;

public class RefundModelImpl extends OkGoMainModel<Object> implements RefundModel {

    public RefundModelImpl(Context context) {
        super(context);
    }

}
