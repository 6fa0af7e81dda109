/*
 * Shows the screen at ARouter path /app/promotion/goods with a fixed title and only an empty-state
 * placeholder, since nothing here loads any goods.
 */
package com.valravex.yqb.app.activity.promote;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseAppActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

/**
 * 推广商品
 */
@Route(path = "/app/promotion/goods")
public class PromotionGoodsActivity extends BaseAppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_goods;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("推广商品");
    }

    @Override
    protected void initView() {
        super.initView();
        // The null check skips the placeholder when no state manager exists; super.initView() runs
        // first so base setup is done before the empty state is shown.
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty("暂无商品哦~", R.mipmap.ic_empty_goods);
        }
    }
}
