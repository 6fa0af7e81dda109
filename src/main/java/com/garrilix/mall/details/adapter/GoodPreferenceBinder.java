/*
 * Shows one goods parameter as a name/value row in a multi-type list. The holder looks up its two
 * text views once, and each bind copies the item's parameter text and parameter value into them.
 */
package com.garrilix.mall.details.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.GoodPreference;
import com.garrilix.mall.R;

/**
 * @description: 功能描述:   商品的基本信息
 */
public class GoodPreferenceBinder extends MultiTypeBinder<GoodPreference, GoodPreferenceBinder.PreferenceHolder> {

    @NonNull
    @Override
    protected PreferenceHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with attachToRoot false so the RecyclerView, not this call, adds the row view
        // to the parent.
        return new PreferenceHolder(inflater.inflate(R.layout.binder_goods_introduce_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull PreferenceHolder holder, @NonNull GoodPreference item, @NonNull int index) {
        holder.nameView.setText(item.getParamText());
        holder.valueView.setText(item.getParamValue());
    }

    static class PreferenceHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView valueView;

        /**
         * Caching both text views here means binding a recycled row skips the view lookups.
         */
        PreferenceHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
        }
    }
}
