/*
 * Binds one Goods to a grid cell. It inflates the item layout, loads the thumbnail by URI, and
 * shows the name, a struck-through original price and the live price. The view holder looks up its
 * views once when it is created, so binding only sets their content.
 */
package com.valravex.yqb.app.team2.brand.goods;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.widget.TextViewPrice;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.Goods;

public class GoodsListItemBinder extends MultiTypeBinder<Goods, GoodsListItemBinder.GoodsViewHolder> {

    private Context context;

    public GoodsListItemBinder(ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @NonNull
    @Override
    protected GoodsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {

        // The context is cached from the parent each time a holder is created, and
        // onBindViewHolder uses it for the span builder, so binding depends on this binder having
        // created a holder first.
        context = viewGroup.getContext();
        return new GoodsViewHolder(inflater.inflate(R.layout.binder_goods_list_item, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsViewHolder holder, @NonNull Goods goods, @NonNull int index) {

        holder.thumbnailImage.setImageURI(goods.getThumbnail());
        holder.nameText.setText(goods.getCommodityName());

        // Prefixes the price with a label and a yen sign, so an original price of 99 gives 原价：¥99,
        // then builds it with strikethrough set on the builder.
        SpanTextUtil.SpanBuilder originalPriceSpan = SpanTextUtil.newBuilder("原价：¥" + goods.getOriginalPrice(), context);
        originalPriceSpan.setStrikethrough();
        SpannableStringBuilder originalPrice = originalPriceSpan.build();

        holder.originalPriceText.setText(originalPrice);
        // The live price goes to the custom price view exactly as the model returns it.
        holder.livePriceText.setText(goods.getLivePrice());
    }

    /**
     * Holds the four views that onBindViewHolder fills, looked up once in the constructor and
     * reused on every bind.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        private YqbSimpleDraweeView thumbnailImage;
        private TextView nameText;
        private TextView originalPriceText;
        private TextViewPrice livePriceText;

        GoodsViewHolder(@NonNull View v) {
            super(v);
            thumbnailImage = v.findViewById(R.id.iv_image);
            nameText = v.findViewById(R.id.tv_name);
            originalPriceText = v.findViewById(R.id.tv_original_price);
            livePriceText = v.findViewById(R.id.tv_price);

            ImageView addShopImage = v.findViewById(R.id.iv_add_shop);
            TextView deleteButton = v.findViewById(R.id.btn_delete);
        }
    }
}
