/*
 * Renders the goods chosen for a new live room in a grid, plus an add tile. Items with an empty
 * commodity id get view type 1 and show the add button; all others get type 0 and show a thumbnail
 * with a delete button. Both holders forward clicks to the adapter's item-view listener with the
 * clicked view and the bound position, and the host tells the two apart by the clicked view's id.
 */
package com.valravex.yqb.app.create;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Goods;

public class CreateGoodsAdapter extends BaseRecyclerAdapter<Goods> {

    @Override
    public int getItemViewType(int position) {
        // A Goods with no commodity id becomes the add tile; an example is the blank item the
        // create screen appends at the end of its list.
        return TextUtils.isEmpty(getItem(position).getCommodityId()) ? 1 : 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is the view type returned by getItemViewType, so 1 selects the add-tile layout.
        if (i == 1) {
            return new AddGoodsViewHolder(R.layout.item_create_goods_add, viewGroup);
        }
        return new GoodsViewHolder(R.layout.item_create_goods, viewGroup);
    }

    class GoodsViewHolder extends BaseViewHolder<Goods> {


        public GoodsViewHolder(int layoutId, ViewGroup viewGroup) {
            super(layoutId, viewGroup);
        }

        private YqbSimpleDraweeView goodsImage;
        private ImageView deleteButton;

        @Override
        public void setData(Goods goods, final int position) {
            goodsImage.setImageURI(goods.getThumbnail());
            // A new listener is set on each bind, replacing the one from an earlier bind of a
            // recycled view, so the captured position is the one from the latest bind.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped while no listener is set.
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(v, position);
                    }
                }
            });
        }

        @Override
        public void initView(View view) {
            goodsImage = view.findViewById(R.id.iv_good);
            deleteButton = view.findViewById(R.id.btn_delete);
        }
    }

    class AddGoodsViewHolder extends BaseViewHolder<Goods> {


        public AddGoodsViewHolder(int layoutId, ViewGroup viewGroup) {
            super(layoutId, viewGroup);
        }

        private ImageView addButton;

        @Override
        public void setData(Goods goods, final int position) {
            // This follows the same pattern as the goods row: the clicked view, carrying the add
            // button's id, and the bound position go to the listener.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(v, position);
                    }
                }
            });
        }

        @Override
        public void initView(View view) {
            addButton = view.findViewById(R.id.iv_add_shop);
        }
    }
}
