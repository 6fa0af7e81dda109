/*
 * Supplies a layout id and a fixed title text to its base activity for a payment-result screen; it
 * handles no input.
 */
package com.valravex.yqb.app.apply.status;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseAppActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

public class PaymentStatusActivity extends BaseAppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_status;
    }

    @Override
    protected void initTitle(TitleBar mTitleBar) {
        mTitleBar.setTitle("支付成功");
    }

}
