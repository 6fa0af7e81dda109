/*
 * Shows wallet figures from MyUserData in an inflated layout and forwards taps on its wallet and
 * coupon areas. Every constructor runs initView, which caches the four value text views and the
 * two clickable layouts. setWalletData writes each figure as its String.valueOf text and does
 * nothing for null data.
 */
package com.valravex.yqb.app.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valravex.yqb.app.R;
import com.garrilix.data.MyUserData;

public class WalletMenuView extends LinearLayout {
    private ConstraintLayout walletLayout;
    private ConstraintLayout couponsLayout;
    private TextView contributionValueText;
    private TextView couponsText;
    private TextView redEnvelopeText;
    private TextView commissionText;

    public WalletMenuView(Context context) {
        super(context);
        initView();
    }

    public WalletMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WalletMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public WalletMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
    /**
     * Must run in every constructor before setWalletData or setOnClickListener can reach the
     * cached views.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_wallet_menu, this);
        ConstraintLayout paymentLayout = findViewById(R.id.ly_order_payment);
        contributionValueText = findViewById(R.id.tv_contribution_value);
        couponsLayout = findViewById(R.id.ly_my_coupons);
        couponsText = findViewById(R.id.tv_coupons);
        ConstraintLayout receiveGoodsLayout = findViewById(R.id.ly_order_for_goods);
        redEnvelopeText = findViewById(R.id.tv_red_envelope);
        ConstraintLayout returnGoodsLayout = findViewById(R.id.ly_order_return_goods);
        commissionText = findViewById(R.id.tv_commission);
        walletLayout = findViewById(R.id.ly_my_wallet);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (walletLayout != null)
            walletLayout.setOnClickListener(l);
        if (couponsLayout != null)
            couponsLayout.setOnClickListener(l);
    }
    /**
     * Values are written as they are, with no cap and no hiding of zero, unlike the badges in
     * OrderMenuView; a null data object leaves the previous text in place.
     */
    public void setWalletData(MyUserData data){
        if(data != null){
            contributionValueText.setText(String.valueOf(data.contribution));
            couponsText.setText(String.valueOf(data.coupon));
            redEnvelopeText.setText(String.valueOf(data.redPaper));
            commissionText.setText(String.valueOf(data.totalCommission));
        }
    }
}
