/*
 * Supplies coupon pages through the shared OkGo-based main model; this class only fixes the result
 * type and passes the Context up.
 */
package com.valravex.yqb.app.coupon;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.Coupon;
import com.garrilix.data.base.PageBean;

public class CouponListModelImpl extends OkGoMainModel<PageBean<Coupon>> implements CouponListModel {
    public CouponListModelImpl(Context context) {
        super(context);
    }

}
