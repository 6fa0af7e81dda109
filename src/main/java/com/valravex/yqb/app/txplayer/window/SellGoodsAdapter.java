/*
 * Lists the goods on sale in a live room, using one row layout for every item. onBindViewHolder
 * only delegates to the base adapter, which passes the item to the holder's setData. Each row
 * shows the thumbnail, the live price and a one-based index.
 */
package com.valravex.yqb.app.txplayer.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.RoomGood;

public class SellGoodsAdapter extends BaseRecyclerAdapter<RoomGood> implements View.OnClickListener{

    /**
     * The click handler has an empty body, so clicks routed here do nothing.
     */
    @Override
    public void onClick(View v) {
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.item_living_room_selling_good, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The base binding must still run, since this override adds nothing of its own.
        super.onBindViewHolder(holder, position);

    }

    class ViewHolder extends BaseRecyclerAdapter<RoomGood>.BaseViewHolder<RoomGood> {

        private TextView mTvSellingNowPrice;
        private YqbSimpleDraweeView mIvGood;
        private TextView mTvGoodsNum;

        public ViewHolder(int layout, ViewGroup parent) {
            super(layout, parent);
        }

        @Override
        public void initView(View rootView) {
            mTvSellingNowPrice = (TextView)itemView.findViewById(R.id.tv_selling_now_price);
            mIvGood = (YqbSimpleDraweeView)itemView.findViewById(R.id.iv_good);
            mTvGoodsNum = (TextView)itemView.findViewById(R.id.tv_goods_num);
        }

        @Override
        public void setData(RoomGood roomGood, int position) {
            // A null item leaves the row's previous contents in place.
            if (roomGood != null) {
                mIvGood.setImageURI(roomGood.getThumbnail());
                mTvSellingNowPrice.setText(roomGood.getLivePrice());
                // position + 1 is added as ints before the string concatenation, so position 4
                // shows "5", not "41".
                mTvGoodsNum.setText(position + 1 + "");
            }
        }
    }
}
