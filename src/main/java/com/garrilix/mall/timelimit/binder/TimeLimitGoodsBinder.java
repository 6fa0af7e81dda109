/*
 * Binder for a time-limited sale goods list. It inflates one row layout for each MallGoodsItem and
 * keeps the image, name and price views in a holder. The click listener it receives is handed to
 * MultiTypeBinder.
 */
package com.garrilix.mall.timelimit.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.mall.R;

/**
 * 限时秒杀商品列表适配器
 */
public class TimeLimitGoodsBinder extends MultiTypeBinder<MallGoodsItem, TimeLimitGoodsBinder.GoodsViewHolder> {

    public TimeLimitGoodsBinder(ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @NonNull
    @Override
    protected GoodsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView can add the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = inflater.inflate(R.layout.binder_time_limit_seconds_goods_item, parent, false);
        return new GoodsViewHolder(itemView);
    }

    @Override
    protected void bindViewHolder(@NonNull GoodsViewHolder holder, @NonNull MallGoodsItem item, @NonNull int position) {

    }

    /**
     * Finds its three child views once, when the row is created, so binding need not search the
     * row again.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder{

        YqbSimpleDraweeView ivImage;
        TextView tvGoodsName;
        TextView tvGoodsPrice;

        GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
        }
    }
}
