/*
 * Data loader contract for pages of coupons, adding nothing to DataLoader beyond fixing its result
 * type.
 */
package com.valravex.yqb.app.coupon;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Coupon;
import com.garrilix.data.base.PageBean;

public interface CouponListModel extends DataLoader<PageBean<Coupon>> {

}
