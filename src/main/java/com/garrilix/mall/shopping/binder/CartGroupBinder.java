/*
 * Binds one cart shop row: a select-all checkbox with the shop name and state, and a nested
 * RecyclerView that lists the shop's goods. Each holder has its own MultiTypeAdapter with a
 * CartGoodsBinder. Both levels send clicks to the same OnItemClickListener, so the receiver tells
 * shop from goods by view id. Before reporting, the goods binder checks amount limits and reads
 * the shop position from its GroupViewHolder at click time.
 */
package com.garrilix.mall.shopping.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.widget.TextViewPrice;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MallShopCarGoodsModel;
import com.garrilix.data.MallShopCartData;
import com.garrilix.mall.R;

import java.util.ArrayList;

/**
 * 购物车店铺分组: one shop row with its select-all box and a nested list of its goods.
 * Clicks go to onItemChildClick: the shop box reports the shop's position; a goods view reports
 * the goods' position in the shop and carries the shop's position as its tag.
 */
public class CartGroupBinder extends MultiTypeBinder<MallShopCartData, CartGroupBinder.GroupViewHolder> {

    public CartGroupBinder(OnItemClickListener onItemClickListener, ItemClickListener itemClickListener) {
        super(onItemClickListener, itemClickListener);
    }

    @NonNull
    @Override
    protected GroupViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new GroupViewHolder(inflater.inflate(R.layout.binder_cart_group_item, parent, false), onItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull GroupViewHolder holder, @NonNull MallShopCartData data, @NonNull final int position) {
        holder.groupPosition = position;
        holder.storeCheckBox.setText(data.name);
        // Set before the click listener is replaced. A click listener, unlike a change listener,
        // is not called by this programmatic change.
        holder.storeCheckBox.setChecked(data.isSelected);
        // Created on every bind with this bind's position, replacing the previous one, so a
        // recycled holder reports the shop it shows now.
        holder.storeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemChildClick(v, position);
                }
            }
        });
        // A shop with null trolleys gets an empty list, so a recycled holder does not keep showing
        // the previous shop's goods.
        holder.adapter.setItems(data.trolleys != null ? data.trolleys : new ArrayList<MallShopCarGoodsModel>());
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        private CheckBox storeCheckBox;
        private RecyclerView goodsList;
        private MultiTypeAdapter adapter;
        /**
         * Position of the shop this holder shows, updated on every bind so the goods rows report
         * the shop they belong to now.
         */
        private int groupPosition;

        /**
         * The adapter is created once per holder. The holder passes itself to CartGoodsBinder so
         * goods rows can read groupPosition when clicked.
         */
        GroupViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            storeCheckBox = itemView.findViewById(R.id.cb_store_all);
            goodsList = itemView.findViewById(R.id.list_goods);
            adapter = new MultiTypeAdapter();
            adapter.register(MallShopCarGoodsModel.class, new CartGoodsBinder(this, listener));
            goodsList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            goodsList.setAdapter(adapter);
        }
    }

    /**
     * One goods row of a shop. Goods that are off the shelf (isShelves != 1) cannot be selected
     * or changed in amount, only removed.
     */
    static class CartGoodsBinder extends MultiTypeBinder<MallShopCarGoodsModel, CartGoodsBinder.GoodsViewHolder> {
        /**
         * Fixed for the binder's life, while the position stored in it changes on each rebind of
         * the shop row.
         */
        private GroupViewHolder groupHolder;

        CartGoodsBinder(GroupViewHolder groupHolder, OnItemClickListener onItemClickListener) {
            this.groupHolder = groupHolder;
            // The shop row's listener is reused, so one handler receives clicks from both levels.
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        protected GoodsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new GoodsViewHolder(inflater.inflate(R.layout.binder_cart_goods_item, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull GoodsViewHolder holder, @NonNull final MallShopCarGoodsModel item, @NonNull final int position) {
            boolean onShelves = item.isShelves == 1;
            holder.image.setImageURI(item.thumbnail);
            holder.nameView.setText(item.commodityName);
            holder.nameView.setTextColor(onShelves ? 0xFF222222 : 0xFFBBBBBB);
            // Off-shelf goods show a fixed notice in place of their specification.
            holder.specView.setText(onShelves ? item.specification : "商品已下架");
            holder.priceView.setText(String.valueOf(item.livePrice));
            holder.numberView.setText(String.valueOf(item.amount));
            // Disabled views deliver no clicks, so for off-shelf goods only the row and the delete
            // view reach the shared listener. The checkbox still shows the stored selection.
            holder.checkBox.setEnabled(onShelves);
            holder.checkBox.setChecked(item.isSelected);
            holder.reduceView.setEnabled(onShelves);
            holder.addView.setEnabled(onShelves);

            // One listener serves five views, and the receiver tells them apart by view id. A new
            // one is made on each bind so it captures this bind's item and position.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener == null) {
                        return;
                    }
                    // With amount 1, a reduce press shows a toast and nothing is reported. Removal
                    // goes through the delete view.
                    if (v.getId() == R.id.tv_reduce && item.amount <= 1) {
                        ToastUtils.showShort("宝贝不能再减少了哦");
                        return;
                    }
                    // repertory is the stock of the chosen spec; 0 or less means it is not known.
                    if (v.getId() == R.id.tv_add && item.repertory > 0 && item.amount >= item.repertory) {
                        ToastUtils.showShort("已达到库存上限");
                        return;
                    }
                    // The tag is set just before the callback, so it holds the shop position at
                    // click time rather than at bind time.
                    v.setTag(groupHolder.groupPosition);
                    onItemClickListener.onItemChildClick(v, position);
                }
            };
            holder.itemLayout.setOnClickListener(clickListener);
            holder.checkBox.setOnClickListener(clickListener);
            holder.deleteView.setOnClickListener(clickListener);
            holder.reduceView.setOnClickListener(clickListener);
            holder.addView.setOnClickListener(clickListener);
        }

        static class GoodsViewHolder extends RecyclerView.ViewHolder {
            private View itemLayout;
            private CheckBox checkBox;
            private YqbSimpleDraweeView image;
            private TextView nameView;
            private TextView specView;
            private TextViewPrice priceView;
            private TextView reduceView;
            private TextView numberView;
            private TextView addView;
            private TextView deleteView;

            GoodsViewHolder(@NonNull View itemView) {
                super(itemView);
                itemLayout = itemView.findViewById(R.id.cy_item_view);
                checkBox = itemView.findViewById(R.id.cb_goods);
                image = itemView.findViewById(R.id.iv_image);
                nameView = itemView.findViewById(R.id.tv_goods_name);
                specView = itemView.findViewById(R.id.tv_specifications);
                priceView = itemView.findViewById(R.id.tv_goods_price);
                reduceView = itemView.findViewById(R.id.tv_reduce);
                numberView = itemView.findViewById(R.id.tv_number);
                addView = itemView.findViewById(R.id.tv_add);
                deleteView = itemView.findViewById(R.id.tv_delete);
            }
        }
    }
}
