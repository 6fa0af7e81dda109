/*
 * RecyclerView whose measured height is capped at 220dp, so a long spec list scrolls instead of
 * stretching its container.
 */
package com.garrilix.mall.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.util.DensityUtils;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The incoming height spec is ignored; AT_MOST with 220dp lets the list wrap shorter
        // content but never grow beyond that height.
        super.onMeasure(widthSpec,
                MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(220),
                        MeasureSpec.AT_MOST));
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
