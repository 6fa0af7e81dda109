/*
 * Vertical layout that inflates the goods specification section into itself and exposes its
 * specification row for a click listener and a visibility toggle. Every constructor runs the same
 * setup, so the row reference is filled whichever way the view is created.
 */
package com.garrilix.mall.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garrilix.data.MallSpecificationsModel;
import com.garrilix.mall.R;

/**
 * @description: 功能描述： 商品规格
 */
public class GoodsSpecificationsView extends LinearLayout {

    private LinearLayout specificationsLayout;

    public GoodsSpecificationsView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_goods_specifications, this);
        specificationsLayout = findViewById(R.id.ly_specifications);
        TextView tvSpecifications = findViewById(R.id.tv_specifications);
        TextView tvBrandName = findViewById(R.id.tv_brand_name);
        TextView tvTax = findViewById(R.id.tv_tax);
    }

    /**
     * A null listener is passed through, replacing any earlier listener on the row with none.
     */
    public void setOnClickView(@Nullable View.OnClickListener listener) {
        if (null != specificationsLayout) {
            specificationsLayout.setOnClickListener(listener);
        }
    }

    public GoodsSpecificationsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsSpecificationsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GoodsSpecificationsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Only hasStandardsTax decides the result: true shows the row, false removes it from layout
     * (GONE).
     */
    public void setSpecificationsVisible(MallSpecificationsModel data, boolean hasStandardsTax) {
        if (null != specificationsLayout) {
            specificationsLayout.setVisibility(hasStandardsTax ? VISIBLE : GONE);
        }
    }
}
