/*
 * Router destination "/mall/order/logistics" that hosts OrderLogisticsListFragment in a titled
 * screen, with orderId filled in by router injection.
 */
package com.garrilix.mall.logistics;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

@Route(path = "/mall/order/logistics")
public class OrderLogisticsActivity extends BaseFragmentActivity {

    @Autowired
    public String orderId;
    @Override
    protected Class getFragmentClass() {
        return OrderLogisticsListFragment.class;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        // The title reads "Logistics tracking".
        titleBar.setTitle("物流跟踪");
    }
}
