/*
 * Binds MallGoodsItem entries into product cards of a multi-type list: thumbnail, commodity name,
 * live price and an optional row of tag labels. The holder looks up its four views once, and each
 * bind rewrites all of them from the item so a recycled card carries nothing over from its
 * previous item.
 */
package com.garrilix.mall.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.widget.LabelsView;
import com.valravex.yqb.common.widget.TextViewPrice;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.mall.R;

public class MallGoodsBinder extends MultiTypeBinder<MallGoodsItem, MallGoodsBinder.GoodsViewHolder> {

    public MallGoodsBinder(ItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    protected GoodsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new GoodsViewHolder(inflater.inflate(R.layout.binder_mall_home_goods_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsViewHolder holder, @NonNull MallGoodsItem item, @NonNull int position) {
        // Thumbnail, name and price are set on every bind unconditionally, which overwrites
        // whatever a recycled holder last showed.
        holder.image.setImageURI(item.thumbnail);
        holder.name.setText(item.commodityName);
        // The price goes through String.valueOf, so the text is livePrice's plain string form with
        // no extra formatting done in this method.
        holder.price.setText(String.valueOf(item.livePrice));
        // Reset to GONE first because holders are reused; otherwise tags from an earlier item
        // would stay visible on an item that has none.
        holder.tags.setVisibility(View.GONE);
        // A null or empty tag list leaves the label row hidden.
        if (item.tagList != null && item.tagList.size() > 0) {
            holder.tags.setVisibility(View.VISIBLE);
            // Tag labels are drawn in bold
            holder.tags.setLabels(item.tagList, new LabelsView.LabelTextProvider<String>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, String data) {
                    // The flag goes on each label's own paint every time labels are set, and the
                    // tag string is returned unchanged as the label text.
                    label.getPaint().setFakeBoldText(true);
                    return data;
                }
            });
        }
    }

    /**
     * Static nested class, so holders hold no reference to the binder.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        private YqbSimpleDraweeView image;
        private TextView name;
        private LabelsView tags;
        private TextViewPrice price;

        GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
            tags = itemView.findViewById(R.id.fl_type);
            price = itemView.findViewById(R.id.tv_price);
        }
    }
}
