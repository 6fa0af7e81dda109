/*
 * Lists goods on the wallet screen. Each row shows a thumbnail, the name, a struck-through
 * original price and the live price. A share button reports the row's thumbnail view and position
 * to onItemClickListener. The Context needed by the span builder is taken from the parent in
 * onCreateViewHolder and kept in a field, so binding depends on holder creation having run first.
 */
package com.valravex.yqb.app.wallet.binder;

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

/**
 * ClassName: WalletShopGoodsBinder
 */
public class WalletShopGoodsBinder extends MultiTypeBinder<Goods, WalletShopGoodsBinder.GoodsViewHolder> {

    /**
     * Shared by all rows. It is null until the first onCreateViewHolder call sets it from the
     * parent view.
     */
    Context context;

    /**
     * Stores both listeners on inherited fields. The binding code here calls only
     * onItemClickListener.
     */
    public WalletShopGoodsBinder(ItemClickListener itemClickListener, OnItemClickListener onItemClickListener) {
        this.itemClickListener = itemClickListener;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected GoodsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Must run before any bind, since bind passes this field to the span builder.
        context = parent.getContext();
        return new GoodsViewHolder(inflater.inflate(R.layout.binder_promote_wallet_shop_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsViewHolder viewHolder, @NonNull Goods data, @NonNull int position) {
        viewHolder.bind(data, context);
        viewHolder.sharingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Sends viewHolder.image rather than the tapped button v, so the receiver gets
                    // the thumbnail view along with the position.
                    onItemClickListener.onItemClick(viewHolder.image, position);
                }
            }
        });
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        private YqbSimpleDraweeView image;
        private TextView name;
        private TextView originalPrice;
        private TextViewPrice price;
        private ImageView sharingButton;

        GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
            originalPrice = itemView.findViewById(R.id.tv_original_price);
            price = itemView.findViewById(R.id.tv_price);
            sharingButton = itemView.findViewById(R.id.btn_sharing_makes);
        }

        void bind(@NonNull Goods data, @NonNull Context context) {
            image.setImageURI(data.getThumbnail());
            name.setText(data.getCommodityName());
            // The label is the prefix string joined to the original price's string form. For an
            // original price of 99 the text is "原价：¥99", and setStrikethrough then crosses out the
            // whole string.
            SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder("原价：¥" + data.getOriginalPrice(), context);
            spanBuilder.setStrikethrough();
            SpannableStringBuilder builder = spanBuilder.build();
            originalPrice.setText(builder);
            // The live price goes to the TextViewPrice widget as is, without the label or
            // strikethrough used for the original price.
            price.setText(data.getLivePrice());
        }
    }

}
