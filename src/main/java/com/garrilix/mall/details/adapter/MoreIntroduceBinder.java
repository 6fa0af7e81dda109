/*
 * Provides the "more" row in the parameter list, keyed on Boolean items; it shows a fixed layout
 * and reports taps through the click listener given to its constructor.
 */
package com.garrilix.mall.details.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.mall.R;

/**
 * @description: 功能描述:   商品参数更多
 */
public class MoreIntroduceBinder extends MultiTypeBinder<Boolean, MoreIntroduceBinder.MoreIntroduceHolder> {

    /**
     * The listener goes to the base binder; the view that owns the list decides what a tap does.
     */
    public MoreIntroduceBinder(MultiTypeBinder.ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @NonNull
    @Override
    protected MoreIntroduceHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new MoreIntroduceHolder(inflater.inflate(R.layout.binder_goods_introduce_more_item, parent, false));
    }

    /**
     * The Boolean value is not read, so every item of this type looks the same.
     */
    @Override
    protected void onBindViewHolder(@NonNull MoreIntroduceHolder holder, @NonNull Boolean item, @NonNull int index) {

    }

    static class MoreIntroduceHolder extends RecyclerView.ViewHolder {

        MoreIntroduceHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
