/*
 * Adapter for the horizontal row of goods added to a new trailer, where each item shows a goods
 * thumbnail and a remove button. A tap on that button is only reported through
 * onItemChildClickListener with the bound position. The listener set by CreateTrailerActivity does
 * the actual removal from the adapter's data.
 */
package com.valravex.yqb.app.trailer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Goods;

/**
 * 创建预告时 -> 添加商品 item数据适配器
 */

public class CreateAddGoodsAdapter extends BaseRecyclerAdapter<Goods> {

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new GoodsViewHolder(R.layout.item_create_add_goods, viewGroup);
    }

    class GoodsViewHolder extends BaseViewHolder<Goods> {
        private YqbSimpleDraweeView thumbnailView;
        private ImageView removeButton;

        public GoodsViewHolder(int res, ViewGroup parent) {
            super(res, parent);
        }

        @Override
        public void initView(View view) {
            thumbnailView = (YqbSimpleDraweeView) view.findViewById(R.id.iv_good);
            removeButton = (ImageView) view.findViewById(R.id.btn_remove);
        }

        @Override
        public void setData(Goods good, final int position) {
            thumbnailView.setImageURI(good.getThumbnail());
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap on the remove button does nothing.
                    if (onItemChildClickListener!=null){
                        onItemChildClickListener.onItemChildClick(removeButton, position);
                    }
                }
            });
        }
    }
}
