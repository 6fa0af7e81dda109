/*
 * Fills numbered list rows from RoomGood items with a thumbnail, a name and a live price whose ¥
 * sign is drawn smaller than the figure. The holder keeps the parent's Context, which the span
 * builder needs. Its views are looked up once in initView and filled on each setData call.
 */
package com.valravex.yqb.app.trailer.details.shopping_bags;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.RoomGood;

public class TrailerShoppingBagsListAdapter extends BaseRecyclerAdapter<RoomGood> {

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrailerShoppingBagsViewHolder(R.layout.item_trailer_shopping_bags_list, parent);
    }


    class TrailerShoppingBagsViewHolder extends BaseViewHolder<RoomGood> {

        private TextView numText;
        private YqbSimpleDraweeView coverImage;
        private TextView nameText;
        private TextView priceText;
        /**
         * Taken from the parent when the holder is built and passed to SpanTextUtil on every bind.
         */
        private Context context;

        public TrailerShoppingBagsViewHolder(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
            context = parent.getContext();
        }

        @Override
        public void initView(View itemView) {
            coverImage = itemView.findViewById(R.id.iv_goods_image);
            numText = itemView.findViewById(R.id.tv_goods_num);
            nameText = itemView.findViewById(R.id.tv_goods_name);
            priceText = itemView.findViewById(R.id.tv_goods_price);
            TextView salesText = itemView.findViewById(R.id.tv_goods_sales);
        }

        @Override
        public void setData(RoomGood data, int position) {
            // The rank is 1-based. Evaluation runs left to right, so position 0 adds to 1 before
            // the string is joined and shows "1", not "01".
            numText.setText(position + 1 + "");
            coverImage.setImageURI(data.getThumbnail());
            nameText.setText(data.getCommodityName());
            // The ¥ prefix starts the builder and 0.6 relative size is set before the live price
            // is appended. The finished spannable replaces the whole price text on each bind.
            SpanTextUtil.SpanBuilder span = SpanTextUtil.newBuilder("¥", context);
            span.setRelativeSize(0.6f);
            span.append(data.getLivePrice());
            SpannableStringBuilder spanBuilder = span.build();
            priceText.setText(spanBuilder);

        }
    }
}
