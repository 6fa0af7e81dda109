/*
 * Shows order-status badge counts and a scrolling banner of logistics traces inside one inflated
 * layout. Every constructor runs initView, which inflates the layout, caches the child views,
 * styles the banner indicator and gives the banner an adapter with an empty list. setOrderData
 * later reads one MyUserData, fills that adapter and, per count, shows a number or hides the
 * badge. setOnClickListener spreads a single listener over the order sub-layouts.
 */
package com.valravex.yqb.app.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.adapter.BannerLogisticsAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;
import com.garrilix.data.MyUserData;
import com.garrilix.data.MyUserLogistics;

import java.util.ArrayList;
import java.util.List;

public class OrderMenuView extends LinearLayout {
    private ConstraintLayout paymentLayout;
    private ConstraintLayout sendGoodsLayout;
    private ConstraintLayout receiveGoodsLayout;
    private ConstraintLayout returnGoodsLayout;
    private ConstraintLayout myOrderLayout;
    private TextView paymentNumText;
    private TextView sendGoodsNumText;
    private TextView receiveGoodsNumText;
    private TextView returnGoodsNumText;
    private Banner logisticsBanner;
    private View lineView;

    /**
     * Created empty in initView; setOrderData replaces its list through setLogisticsList instead
     * of making a new adapter.
     */
    private BannerLogisticsAdapter logisticsAdapter;

    public OrderMenuView(Context context) {
        super(context);
        initView();
    }

    public OrderMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public OrderMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_order_menu, this);
        paymentLayout = findViewById(R.id.ly_order_payment);
        sendGoodsLayout = findViewById(R.id.ly_order_send_goods);
        receiveGoodsLayout = findViewById(R.id.ly_order_for_goods);
        returnGoodsLayout = findViewById(R.id.ly_order_return_goods);
        myOrderLayout = findViewById(R.id.ly_my_order);
        lineView = findViewById(R.id.line_view);
        logisticsBanner = findViewById(R.id.banner_logistics);
        // Indicator sizes are converted from dp so the bars keep the same physical size on any
        // screen density; a zero radius gives square-cornered bars.
        logisticsBanner.setIndicator(new RectangleIndicator(getContext()));
        logisticsBanner.setIndicatorNormalWidth((int) BannerUtils.dp2px(12f));
        logisticsBanner.setIndicatorSpace((int) BannerUtils.dp2px(4f));
        logisticsBanner.setIndicatorRadius(0);

        logisticsAdapter = new BannerLogisticsAdapter(new ArrayList<>());
        logisticsBanner.setAdapter(logisticsAdapter);

        paymentNumText = findViewById(R.id.tv_order_payment_num);
        sendGoodsNumText = findViewById(R.id.tv_order_send_goods_num);
        receiveGoodsNumText = findViewById(R.id.tv_order_for_goods_num);
        returnGoodsNumText = findViewById(R.id.tv_order_return_goods_num);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (paymentLayout != null)
            paymentLayout.setOnClickListener(l);
        if (sendGoodsLayout != null)
            sendGoodsLayout.setOnClickListener(l);
        if (receiveGoodsLayout != null)
            receiveGoodsLayout.setOnClickListener(l);
        if (returnGoodsLayout != null)
            returnGoodsLayout.setOnClickListener(l);
        if (myOrderLayout != null)
            myOrderLayout.setOnClickListener(l);
    }

    /**
     * Null data changes nothing and leaves the previous counts and banner in place. A count above
     * zero shows its badge; zero or a negative count hides it.
     */
    public void setOrderData(MyUserData datas) {
        if (datas != null) {
            int refunding = datas.orderRefunding;
            int order = datas.waitSendGoods;
            int takeGoods = datas.waitTakeGoods;
            int payment = datas.waitPay;
            List<MyUserLogistics> myUserLogistics = datas.Traces;

            //如果有物流信息则显示
            if (myUserLogistics != null && myUserLogistics.size() > 0) {
                logisticsAdapter.setLogisticsList(datas.Traces);
                logisticsBanner.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                //如果没有物流信息不显示
                logisticsBanner.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
            // The pending-payment badge has no cap: 150 shows as "150", whereas the other three
            // badges switch to "99+" above 99.
            if (payment > 0) {
                paymentNumText.setText(String.valueOf(payment));
                paymentNumText.setVisibility(View.VISIBLE);
            } else {
                paymentNumText.setVisibility(View.GONE);
            }
            if (refunding > 0) {
                // Example: 150 refunding shows "99+", 99 shows "99", and 0 hides the badge.
                if (refunding > 99) {
                    returnGoodsNumText.setText("99+");
                } else {
                    returnGoodsNumText.setText(String.valueOf(refunding));
                }
                returnGoodsNumText.setVisibility(View.VISIBLE);
            } else {
                returnGoodsNumText.setVisibility(View.GONE);
            }
            if (order > 0) {
                if (order > 99) {
                    sendGoodsNumText.setText("99+");
                } else {
                    sendGoodsNumText.setText(String.valueOf(order));
                }
                sendGoodsNumText.setVisibility(View.VISIBLE);
            } else {
                sendGoodsNumText.setVisibility(View.GONE);
            }

            if (takeGoods > 0) {
                if (takeGoods > 99) {
                    receiveGoodsNumText.setText("99+");
                } else {
                    receiveGoodsNumText.setText(String.valueOf(takeGoods));
                }
                receiveGoodsNumText.setVisibility(View.VISIBLE);
            } else {
                receiveGoodsNumText.setVisibility(View.GONE);
            }
        }
    }
}
