/*
 * View contract for the coupon list: a PagedView receiving pages of Coupon, with nothing added.
 */
package com.valravex.yqb.app.coupon;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.Coupon;
import com.garrilix.data.base.PageBean;

public interface CouponListView extends PagedView<PageBean<Coupon>> {

}
