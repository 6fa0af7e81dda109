/*
 * Hosts MallShoppingCartFragment and hides the shared title, since the fragment builds its own
 * title bar; each fragment it adds gets isShowBack set to true, so the back icon appears.
 */
package com.garrilix.mall.shopping;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

/**
 * 购物车
 */
@Route(path = "/mall/shopping/cart")
public class MallShoppingCartActivity extends BaseFragmentActivity {
    @Override
    protected Class getFragmentClass() {
        return MallShoppingCartFragment.class;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
    }

    @Override
    protected void addFragment(Bundle args) {
        // A null Bundle is replaced with a new one before the flag is put.
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean("isShowBack", true);
        super.addFragment(args);
    }

    @Override
    protected boolean isHideTitle() {
        return true;
    }
}
