/*
 * Hosts ShopSelectListFragment without a title bar, and always reports RESULT_OK with no data when
 * it finishes.
 */
package com.valravex.yqb.app.shop.select;

import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

/**
 *  选择商品
 */
public class ShopSelectListActivity extends BaseFragmentActivity {
    @Override
    protected boolean isHideTitle() {
        return true;
    }

    @Override
    protected Class getFragmentClass() {
        return ShopSelectListFragment.class;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {

    }

    /**
     * Every way of closing goes through finish, so the caller always gets RESULT_OK.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
