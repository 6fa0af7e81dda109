/*
 * Compound LinearLayout that inflates view_central_broadcast into itself. Each of its four
 * constructors passes its arguments to super and then calls initView. initView looks up the image
 * and label views but sets no content on them.
 */
package com.garrilix.mall.global.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.roundview.RoundTextView;
import com.garrilix.mall.R;

/**
 * 首页-中央广播
 */

public class CentralBroadcastView extends LinearLayout {

    public CentralBroadcastView(Context context) {
        super(context);
        initView();
    }

    public CentralBroadcastView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CentralBroadcastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CentralBroadcastView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children directly to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_central_broadcast, this);
        YqbSimpleDraweeView ivImage = findViewById(R.id.iv_image);
        RoundTextView tvLabel = findViewById(R.id.tv_label);
    }
}
