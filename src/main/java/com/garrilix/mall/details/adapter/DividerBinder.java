/*
 * Renders a divider row in a multi-type list: every Integer item maps to one inflated divider
 * layout, and the Integer's value is never read.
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
 * @description: 功能描述:   分隔线
 */
public class DividerBinder extends MultiTypeBinder<Integer, DividerBinder.DividerHolder> {

    @NonNull
    @Override
    protected DividerHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new DividerHolder(inflater.inflate(R.layout.binder_divider_item, parent, false));
    }

    /**
     * Nothing to bind, since the divider layout has no data-driven views; the item and index are
     * ignored.
     */
    @Override
    protected void onBindViewHolder(@NonNull DividerHolder holder, @NonNull Integer item, @NonNull int index) {

    }

    static class DividerHolder extends RecyclerView.ViewHolder {

        DividerHolder(@NonNull View jsonHolder) {
            super(jsonHolder);
        }
    }
}
