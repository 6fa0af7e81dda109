/*
 * Binds Goods items into store grid cells that show a thumbnail, name, live price and
 * struck-through original price. A single flag, fixed when the adapter is built, chooses whether
 * cells show a delete button or an add icon. A delete tap goes to the base adapter's item-view
 * listener with the cell's position, so the fragment that owns the list decides what deleting
 * means.
 */
package com.valravex.yqb.app.store.store_shop;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.widget.TextViewPrice;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Goods;

public class StoreShopListAdapter extends BaseRecyclerAdapter<Goods> {

    /**
     * Only the constructor sets this, and it is read once per holder in initView, so every cell in
     * one adapter uses the same mode.
     */
    private boolean editMode;

    public StoreShopListAdapter(boolean editMode) {
        this.editMode = editMode;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreShopViewHolder(R.layout.item_store_shop_list, parent);
    }

    class StoreShopViewHolder extends BaseViewHolder<Goods> {

        private YqbSimpleDraweeView image;
        private TextView name;
        private TextView originalPrice;
        private TextViewPrice price;
        private TextView deleteButton;
        private Context context;
        private ImageView addButton;

        public StoreShopViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
            // Held for SpanTextUtil, which needs a Context to build the original-price text.
            context = parent.getContext();
        }

        @Override
        public void setData(Goods data, int position) {
            // A null item skips all binding, so a recycled cell keeps whatever it showed last.
            if (data != null) {
                image.setImageURI(data.getThumbnail());
                name.setText(data.getCommodityName());
                price.setText(data.getLivePrice());
                // The label, currency sign and price form one string, e.g. a price of 99 gives
                // 原价：¥99, and the span builder then marks it struck through.
                SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder("原价：¥" + data.getOriginalPrice(), context);
                spanBuilder.setStrikethrough();

                SpannableStringBuilder strikeSpan = spanBuilder.build();
                originalPrice.setText(strikeSpan);

                // The listener is set again on every bind so the position it reports matches the
                // item now shown. The view passed on is the delete button, which the fragment
                // matches by its id.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemViewClickListener != null) {
                            onItemViewClickListener.onItemViewClick(v, position);
                        }
                    }
                });

            }
        }

        @Override
        public void initView(View itemView) {
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
            originalPrice = itemView.findViewById(R.id.tv_original_price);
            price = itemView.findViewById(R.id.tv_price);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            addButton = itemView.findViewById(R.id.iv_add_shop);
            // Visibility is decided once, when the holder is created. Edit mode shows delete and
            // hides add; otherwise it is the reverse.
            if (editMode) {
                deleteButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
