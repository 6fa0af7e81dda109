/*
 * Loads coupon pages. The base list presenter asks this class for the request and for the response
 * type, then drives the model with them.
 */
package com.valravex.yqb.app.coupon;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.Coupon;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;
public class CouponListPresenterImpl extends BaseListPresenter<CouponListView, PageBean<Coupon>> implements CouponListPresenter {
    public CouponListPresenterImpl(CouponListModelImpl model) {
        super(model);
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // pageIndex and pageSize come from the base presenter, so each call builds the request for
        // whatever page it currently points at.
        return new YqbServer().path("personal/queryCouponsList")
                .put("pageCurr", pageIndex)
                .put("pageSize", pageSize);
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the full generic type, so the JSON can be parsed
        // into a YqbResponse wrapping a PageBean of Coupon.
        return new TypeToken<YqbResponse<PageBean<Coupon>>>() {
        }.getType();
    }

}
