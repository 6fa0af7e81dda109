/*
 * Shows the payment-success screen, fills its address card from the ShippingE passed as the
 * serializable extra "addressData", and wires its two buttons. Checking the order opens the
 * Flutter order-list route and closes this screen; going back home only closes it.
 */
package com.garrilix.mall.confirm.state;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.plugin.AppFlutterActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.garrilix.data.ShippingE;
import com.garrilix.mall.R;

/**
 * 支付结果: shown after WeChat reports the order as paid. The order's shipping address comes in
 * "addressData"; without one the address card is hidden.
 */
public class PayStateActivity extends BaseMvpActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_state;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("支付成功");
    }

    @Override
    protected void initView() {
        super.initView();
        ConstraintLayout addressLayout = findViewById(R.id.cy_address);
        TextView nameView = findViewById(R.id.tv_name);
        TextView phoneView = findViewById(R.id.tv_phone);
        TextView addressView = findViewById(R.id.tv_address);
        findViewById(R.id.btn_back_home).setOnClickListener(this);
        findViewById(R.id.btn_check_order).setOnClickListener(this);

        // A missing extra gives null. The cast needs the sender to have put a ShippingE under this
        // key.
        ShippingE shipping = (ShippingE) getIntent().getSerializableExtra("addressData");
        if (shipping != null) {
            nameView.setText(shipping.contacts);
            phoneView.setText(shipping.contactWay);
            // Same joining as the confirm-order screen: no separator, blank parts skipped.
            StringBuilder builder = new StringBuilder();
            // The isEmpty checks keep null parts out, since StringBuilder would otherwise append
            // the text "null". Example: province "A", null city, area "B" and address "C" show as
            // "ABC".
            builder.append(!TextUtils.isEmpty(shipping.provincesName) ? shipping.provincesName : "")
                    .append(!TextUtils.isEmpty(shipping.cityName) ? shipping.cityName : "")
                    .append(!TextUtils.isEmpty(shipping.areaName) ? shipping.areaName : "")
                    .append(!TextUtils.isEmpty(shipping.address) ? shipping.address : "");
            addressView.setText(builder);
        } else {
            addressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_check_order) {
            // A paid order waits for shipping, so the order list opens on that tab (orderState 2).
            startActivity(AppFlutterActivity.createIntentBuilder(AppFlutterActivity.class)
                    .initialRoute("mall/order/all/list?orderState=2")
                    .build(this));
            // Finishing removes this screen from the back stack, so leaving the order list does
            // not return here.
            finish();
        } else if (v.getId() == R.id.btn_back_home) {
            finish();
        }
    }
}
