/*
 * Binds each discounted prize of a live stream to a row with a picture, a name, a struck-through
 * original price, a colored special price, up to two purchase conditions and a buy button. The
 * button's state follows isDiscount. Clicks on the button are forwarded with the row position to
 * the adapter's onItemViewClickListener, which the hosting fragment uses to open the purchase
 * dialog.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.prize;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.LivePrizeModel;

public class PrizeListAdapter extends BaseRecyclerAdapter<LivePrizeModel> {
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.item_prize_list_view, parent);
    }

    class ViewHolder extends BaseViewHolder<LivePrizeModel> {

        private YqbSimpleDraweeView mIvPic;
        private AppCompatTextView mTvName;
        private TextView mTvOriginalPrice;
        private TextView mTvLivePrice;
        private TextView mBtnBuyNow;
        private TextView mTvDrainageConditions;
        private TextView mTvSingleConditions;
        private Context context;
        private ImageView mIvAdd;

        public ViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
            // The parent's context is kept because the span builders and color lookups in setData
            // need it.
            context = parent.getContext();
        }

        @Override
        public void initView(View view) {
            mIvPic = view.findViewById(R.id.iv_pic);
            mTvName = view.findViewById(R.id.tv_name);
            mTvOriginalPrice = view.findViewById(R.id.tv_original_price);
            mTvLivePrice = view.findViewById(R.id.tv_live_price);
            mBtnBuyNow = view.findViewById(R.id.btn_buy_now);
            mTvDrainageConditions = view.findViewById(R.id.tv_drainage_conditions);
            mTvSingleConditions = view.findViewById(R.id.tv_single_conditions);
            mIvAdd = view.findViewById(R.id.iv_add);
        }

        @Override
        public void setData(LivePrizeModel data, final int position) {
            if (data != null) {
                mIvPic.setImageURI(data.thumbnail);
                mTvName.setText(data.commodityName);
                //设置原价
                SpanTextUtil.SpanBuilder builder = SpanTextUtil.newBuilder("原价：¥" + data.livePrice, context);
                builder.setStrikethrough();
                SpannableStringBuilder text = builder.build();
                mTvOriginalPrice.setText(text);
                builder = SpanTextUtil.newBuilder("特价：", context);
                builder.append("¥");
                builder.setForegroundColor(context.getResources().getColor(R.color._ff2a00));
                builder.append(data.price);
                builder.setForegroundColor(context.getResources().getColor(R.color._ff2a00));
                text = builder.build();
                mTvLivePrice.setText(text);
                // The description holds the conditions separated by commas. For example, "A,B"
                // shows A, the plus icon and B, while "A" with no comma shows only A. "A," also
                // shows only A, because split drops trailing empty strings and leaves an array of
                // length 1.
                if(data.description.contains(",")) {
                    String[] array = data.description.split(",");
                    // A description made only of commas splits into an empty array, so the first
                    // condition view keeps its earlier text and visibility.
                    if(array.length>0) {
                        mTvDrainageConditions.setText(array[0]);
                        mTvDrainageConditions.setVisibility(View.VISIBLE);
                    }
                    if(array.length>1) {
                        mIvAdd.setVisibility(View.VISIBLE);
                        mTvSingleConditions.setText(array[1]);
                        mTvSingleConditions.setVisibility(View.VISIBLE);
                    } else {
                        mIvAdd.setVisibility(View.GONE);
                        mTvSingleConditions.setVisibility(View.GONE);
                    }
                } else {
                    mTvDrainageConditions.setVisibility(View.VISIBLE);
                    mTvDrainageConditions.setText(data.description);
                    mIvAdd.setVisibility(View.GONE);
                    mTvSingleConditions.setVisibility(View.GONE);
                }
                if(data.isDiscount==0){//判断是否已购买  0已购买
                    mBtnBuyNow.setEnabled(false);
                    mBtnBuyNow.setText("已购买");
                    mBtnBuyNow.setBackgroundResource(R.drawable.bg_radius_gray_15);
                }else if(data.isDiscount==-1){
                    mBtnBuyNow.setEnabled(false);
                    mBtnBuyNow.setText("立即购买");
                    mBtnBuyNow.setBackgroundResource(R.drawable.bg_radius_gray_15);
                }else{
                    mBtnBuyNow.setText("立即购买");
                    mBtnBuyNow.setEnabled(true);
                    mBtnBuyNow.setBackgroundResource(R.drawable.bg_radius_red_shape_ff4800_ff2a00_15);
                }
                // The listener is replaced on every bind and captures the position from that bind.
                // It passes the clicked view, so the receiver can tell the buy button apart by its
                // id.
                mBtnBuyNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemViewClickListener != null) {
                            onItemViewClickListener.onItemViewClick(v, position);
                        }
                    }
                });
            }
        }
    }
}
