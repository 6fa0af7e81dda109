/*
 * Hosts the address list at route /app/tool/address: the base activity shows the fragment class
 * returned here, and initTitle sets the bar text.
 */
package com.valravex.yqb.app.address;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

@Route(path = "/app/tool/address")
public class AddrListActivity extends BaseFragmentActivity {
    @Override
    protected Class getFragmentClass() {
        return AddrListFragment.class;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("收货地址");
    }
}
