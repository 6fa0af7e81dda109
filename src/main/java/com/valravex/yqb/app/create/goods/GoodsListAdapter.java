/*
 * Binds Goods records into checkable rows for the goods picker, with one row layout for every
 * item.
 */
package com.valravex.yqb.app.create.goods;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Goods;

public class GoodsListAdapter extends BaseRecyclerAdapter<Goods> {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Adds nothing of its own; binding goes through the base adapter, which is expected to
        // reach setData.
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses item_select_good.
        return new GoodsViewHolder(R.layout.item_select_good, parent);
    }

    class GoodsViewHolder extends BaseViewHolder<Goods> {
        private TextView titleView;
        private TextView priceView;
        private YqbSimpleDraweeView thumbView;
        private CheckBox checkBox;

        public GoodsViewHolder(int layout, ViewGroup parent) {
            super(layout, parent);
        }

        @Override
        public void setData(Goods data, int position) {
            // The checkbox is driven from the Goods flag, so a recycled row always shows its
            // current item's state rather than a previous one.
            checkBox.setChecked(data.isCheck());
            thumbView.setImageURI(data.getThumbnail());
            titleView.setText(data.getCommodityName());
            priceView.setText(data.getLivePrice());
        }

        @Override
        public void initView(View itemView) {
            checkBox = itemView.findViewById(R.id.cb_good);
            thumbView = itemView.findViewById(R.id.iv_good);
            titleView = itemView.findViewById(R.id.tv_title);
            priceView = itemView.findViewById(R.id.tv_price);
        }
    }
}
