/*
 * Hosts GoodsListFragment as its only content under a "select goods" title.
 */
package com.valravex.yqb.app.create.goods;

import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

public class GoodsListActivity extends BaseFragmentActivity {
    @Override
    protected Class getFragmentClass() {
        return GoodsListFragment.class;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("选择商品");
    }

}
