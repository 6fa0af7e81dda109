/*
 * Bottom-sheet payment dialog at route "/mall/order/pay". It reads the order number, amount and
 * unique id from its arguments and shows the amount. It tracks the chosen payment method from a
 * radio group. Tapping pay sends these values through PayPresenterImpl. The presenter calls
 * launchWeChatPay back with the server's parameters, which builds a WeChat PayReq and sends it
 * through WxApiManager. The close icon dismisses the dialog.
 */
package com.garrilix.mall.pay;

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

import androidx.annotation.IdRes;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.dialog.BaseMvpDialogFragment;
import com.valravex.yqb.common.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garrilix.data.PayWayE;
import com.garrilix.mall.R;
import com.garrilix.mall.WxApiManager;

import java.util.Locale;

@Route(path = "/mall/order/pay")
public class PayDialog extends BaseMvpDialogFragment<PayPresenter, PayView> implements PayView, View.OnClickListener {

    //订单id
    private String orderNum;
    private TextView moneyView;
    private RadioGroup payWayGroup;
    //支付方式 1支付宝 2微信
    private int paymentWay = 2;
    private Button payButton;
    /**
     * Read from the "actualmoney" argument; getDouble returns 0.0 if the key is missing.
     */
    private double actualMoney;
    private ImageView closeView;
    private String uniqueId;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PayPresenterImpl(new PayHttpModel(getContext()));
    }

    @Override
    protected boolean isBottom() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // getArguments is dereferenced directly, so the dialog must be created with an arguments
        // bundle.
        orderNum = getArguments().getString("orderNum");
        actualMoney = getArguments().getDouble("actualmoney");
        uniqueId = getArguments().getString("uniqueId");
        String type = getArguments().getString("type");
        moneyView = findViewById(R.id.tv_money);
        // Locale.CHINA fixes "." as the decimal separator. For example, 12.5 formats as "¥ 12.50".
        String moneyFormat = String.format(Locale.CHINA, "¥ %.2f", actualMoney);
        SpannableString spannableString = new SpannableString(moneyFormat);
        // Starting at index 1 enlarges the space and the digits by 1.5 but leaves the "¥" sign at
        // normal size. The colour span below covers the whole string.
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 1, moneyFormat.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EC1919")), 0, moneyFormat.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        moneyView.setText(spannableString);
        closeView = findViewById(R.id.iv_close_pay);
        payWayGroup = findViewById(R.id.pay_rg);
        RadioButton radioButtonWeChat = findViewById(R.id.rb_wx_pay);
        RadioButton radioButtonAli = findViewById(R.id.rb_wx_alipay);
        payButton = findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        payWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps the WeChat button to 2 and the Alipay button to 1, the codes in the field
                // comment. Any other id leaves paymentWay unchanged.
                if (checkedId == R.id.rb_wx_pay) {
                    paymentWay = 2;
                } else if (checkedId == R.id.rb_wx_alipay) {
                    paymentWay = 1;
                }
            }
        });
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay) {
            if (mPresenter != null) {
                // The body text is "place order". paymentWay is whatever the radio group last set,
                // and 2 if it never changed.
                mPresenter.requestPayment(orderNum, "下单", paymentWay, actualMoney,uniqueId);
            }

        }else if(v.getId() == R.id.iv_close_pay){
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void launchWeChatPay(PayWayE payWay) {
        // String.valueOf logs "null" for a missing result rather than throwing.
        Log.e("PayResultData", String.valueOf(payWay));
        if (payWay == null) {
            // The toast reads "WeChat payment failed", and nothing is sent.
            ToastUtils.showShort("微信支付失败");
            return;
        }
        PayReq request = new PayReq();
        request.appId = payWay.getAppid();
        request.partnerId = payWay.getPartnerid();
        request.prepayId = payWay.getPrepayid();
        request.nonceStr = payWay.getNoncestr();
        request.timeStamp = payWay.getTimestamp();
        request.packageValue = payWay.getPackageX();
        request.sign = payWay.getSign();
        // Every signing field is copied as-is from the server reply; only extData is a fixed
        // string.
        request.extData = "app data";

        WxApiManager.getInstance().getApi().sendReq(request);
    }
}
