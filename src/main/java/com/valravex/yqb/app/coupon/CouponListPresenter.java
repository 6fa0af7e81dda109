/*
 * Presenter contract for the coupon list: a PagedPresenter bound to CouponListView and pages of
 * Coupon, with no extra methods.
 */
package com.valravex.yqb.app.coupon;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.Coupon;
import com.garrilix.data.base.PageBean;

public interface CouponListPresenter extends PagedPresenter<CouponListView, PageBean<Coupon>> {

}
