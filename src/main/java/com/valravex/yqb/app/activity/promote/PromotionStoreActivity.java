/*
 * Shows the screen at route /app/promotion/store with a fixed title and an empty-state
 * placeholder, using the store icon; nothing here loads data.
 */
package com.valravex.yqb.app.activity.promote;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseAppActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

@Route(path = "/app/promotion/store")
public class PromotionStoreActivity extends BaseAppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_store;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("推广店铺");
    }

    @Override
    protected void initView() {
        super.initView();
        // The placeholder is drawn only when a state manager exists, and only after
        // super.initView() has finished the base setup.
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty("暂无商品哦~", R.mipmap.ic_empty_store);
        }
    }
}
