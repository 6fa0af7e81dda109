/*
 * Bottom payment dialog that shows the amount due, lets the user pick a pay method and asks
 * PayPresenterImpl to request payment for the order. Order number, amount and unique id arrive as
 * fragment arguments read in initView, and they are sent unchanged when the pay button is tapped.
 * When the server answers, the presenter calls startWxPay, which fills a WeChat PayReq from the
 * returned PayWayE and hands it to the shared WeChat API from WxApiManager.
 */
package com.garrilix.mall.confirm.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valravex.yqb.common.dialog.BaseMvpDialogFragment;
import com.valravex.yqb.common.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garrilix.data.PayWayE;
import com.garrilix.mall.R;
import com.garrilix.mall.WxApiManager;

import java.util.Locale;

public class ConfirmOrderPayDialog extends BaseMvpDialogFragment<PayPresenter, PayView> implements PayView, View.OnClickListener {
    private String orderNumber;
    private double actualMoney;
    private String uniqueId;
    // 2: WeChat pay, 1: Alipay
    private int payWay = 2;
    private TextView moneyView;
    private ImageView closeView;
    private RadioGroup payGroup;
    private Button payButton;

    @Override
    public void startWxPay(PayWayE payWayE) {
         Log.e("PayResultData",payWayE.toString());
        if(null == payWayE){
            ToastUtils.showShort("微信支付失败");
            return;
        }
        // Each PayReq field, including sign, is copied one to one from the server response. The
        // SDK therefore receives the request exactly as the server built it.
        PayReq request = new PayReq();
        request.appId = payWayE.getAppid();
        request.partnerId = payWayE.getPartnerid();
        request.prepayId = payWayE.getPrepayid();
        request.nonceStr = payWayE.getNoncestr();
        request.timeStamp = payWayE.getTimestamp();
        request.packageValue = payWayE.getPackageX();
        request.sign = payWayE.getSign();
        request.extData = "app data";
        WxApiManager.getInstance().getApi().sendReq(request);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_order_pay;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PayPresenterImpl(new PayModelImpl(getContext()));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // These argument keys (orderNum, actualmoney, uniqueId, type) must match the keys used
        // when the dialog's arguments are filled.
        orderNumber = getArguments().getString("orderNum");
        actualMoney = getArguments().getDouble("actualmoney");
        uniqueId = getArguments().getString("uniqueId");
        String type = getArguments().getString("type");
        moneyView = findViewById(R.id.tv_money);
        // For an amount of 12.5 the text is "¥ 12.50", length 7. The 1.5x size span covers indices
        // 1 to 7, so the space and digits are enlarged while the currency sign keeps its size. The
        // color span covers the whole string.
        String content = String.format(Locale.CHINA, "¥ %.2f", actualMoney);
        SpannableString ss2 = new SpannableString(content);
        ss2.setSpan(new RelativeSizeSpan(1.5f), 1, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#EC1919")), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        moneyView.setText(ss2);
        closeView = findViewById(R.id.iv_close_pay);
        payGroup = findViewById(R.id.pay_rg);
        RadioButton wxPay = findViewById(R.id.rb_wx_pay);
        RadioButton alipay = findViewById(R.id.rb_wx_alipay);
        payButton = findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Only the two known radio ids change payWay. Any other id leaves the previous choice in
        // place.
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                   if(checkedId == R.id.rb_wx_pay){
                       payWay = 2;
                   }else if(checkedId == R.id.rb_wx_alipay){
                       payWay = 1;
                   }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay) {
            if (null != mPresenter) {
                // The request is skipped when no presenter is set. The same fixed body string is
                // sent with every order.
                mPresenter.requestPayOrder(orderNumber, "下单", payWay, actualMoney, uniqueId);
            }
        }
        else if(v.getId() == R.id.iv_close_pay){
            dismiss();
        }
    }

    @Override
    protected boolean isBottom() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
