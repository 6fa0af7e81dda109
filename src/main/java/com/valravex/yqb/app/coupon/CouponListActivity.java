/*
 * Hosts the coupon list screen: the base activity shows the fragment class returned here, and the
 * title bar gets a fixed title string.
 */
package com.valravex.yqb.app.coupon;

import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

public class CouponListActivity extends BaseFragmentActivity {
    @Override
    protected Class getFragmentClass() {
        return CouponListFragment.class;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("\u4f18\u60e0\u5238");
    }
}
