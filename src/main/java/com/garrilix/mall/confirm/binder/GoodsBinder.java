/*
 * Binds one goods row (image, name, specification, quantity and price) for the order confirmation
 * list, and OrderTitleBinder registers it for MallShopCarGoodsModel inside each store's nested
 * list. The view holder looks up its child views once, and onBindViewHolder copies the model's
 * fields into them.
 */
package com.garrilix.mall.confirm.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.TextViewPrice;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MallShopCarGoodsModel;
import com.garrilix.mall.R;

public class GoodsBinder extends MultiTypeBinder<MallShopCarGoodsModel, GoodsBinder.GoodsViewHolder> {
    /**
     * Holds the row's views so each bind only sets values instead of searching the layout again.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout itemLayout;
        private YqbSimpleDraweeView image;
        private TextView nameView;
        private TextView specView;
        private TextView numberView;
        private TextViewPrice priceView;

        GoodsViewHolder(@NonNull View view) {
            super(view);
            itemLayout = view.findViewById(R.id.cy_item_view);
            image = view.findViewById(R.id.iv_image);
            nameView = view.findViewById(R.id.tv_goods_name);
            specView = view.findViewById(R.id.tv_specifications);
            numberView = view.findViewById(R.id.tv_number);
            priceView = view.findViewById(R.id.tv_goods_price);
            view.findViewById(R.id.line_view);
        }
    }

    @NonNull
    @Override
    protected GoodsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Context context = parent.getContext();
        return new GoodsViewHolder(inflater.inflate(R.layout.binder_order_goods_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsViewHolder holder, @NonNull MallShopCarGoodsModel data, @NonNull int position) {
         // Both branches set the top padding because holders are recycled. A row first bound at
         // position 0 with 5dp would otherwise keep that spacing when reused for a later row,
         // which expects 16dp.
         if(position == 0 ){
             holder.itemLayout.setPadding(0,  DensityUtils.dp2px(5),0,0);
         }else{
             holder.itemLayout.setPadding(0,  DensityUtils.dp2px(16),0,0);
         }
        holder.image.setImageURI(data.thumbnail);
        holder.nameView.setText(data.commodityName);
        holder.specView.setText(data.specification);
        // The amount gets an x prefix, so an amount of 3 shows as x3. The price on the next line
        // is shown through String.valueOf with no formatting of its own.
        holder.numberView.setText("x" + data.amount);
        holder.priceView.setText(String.valueOf(data.livePrice));
    }
}
