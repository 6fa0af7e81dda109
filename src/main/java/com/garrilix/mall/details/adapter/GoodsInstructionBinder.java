/*
 * Shows one purchase-notice entry as a title and content pair in the notice list. The holder finds
 * the two text views when it is created, and each bind writes the item's title and content into
 * them.
 */
package com.garrilix.mall.details.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MallBuyInformationModel;
import com.garrilix.mall.R;

/**
 * @description: 功能描述: 商品购买须知
 */
public class GoodsInstructionBinder extends MultiTypeBinder<MallBuyInformationModel, GoodsInstructionBinder.InstructionHolder> {

    @NonNull
    @Override
    protected GoodsInstructionBinder.InstructionHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new GoodsInstructionBinder.InstructionHolder(inflater.inflate(R.layout.binder_goods_instructions, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsInstructionBinder.InstructionHolder holder, @NonNull MallBuyInformationModel item, @NonNull int index) {
        holder.titleView.setText(item.title);
        holder.contentView.setText(item.content);
    }

    static class InstructionHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;

        /**
         * The title goes into the view with id tv_name and the content into tv_value, the same ids
         * the parameter rows use, looked up within this binder's own inflated layout.
         */
        InstructionHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_value);
        }
    }
}
