/*
 * Binds live-room goods into one of two row kinds, plain goods and flash-sale goods, chosen by
 * RoomGood.isSecondsGood in getItemViewType and matched in onCreateViewHolder. Plain rows show
 * number, image, title and price, plus an explain button whose look depends on whether the
 * signed-in user is the room's streamer and whether the item was already explained. Flash-sale
 * rows also run a per-row CountDownTimer that ticks the remaining time and greys the row when it
 * runs out. Timers are kept in countDownCounters, keyed by each row's buy button, and
 * cancelAllTimers stops them all. Button clicks go to onItemViewClickListener with the row
 * position.
 */
package com.valravex.yqb.app.txplayer.dialog.goods;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Account;
import com.garrilix.data.RoomGood;

public class LivingGoodsAdapter extends BaseRecyclerAdapter<RoomGood> {

    /**
     * The streamer's user id; when it equals the signed-in user's id, the explain button is
     * hidden.
     */
    private String liveUserId;

    /**
     * 倒计时定时器
     */
    private SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();


    public LivingGoodsAdapter(String liveUserId) {
        this.liveUserId = liveUserId;
    }


    /**
     * 取消所有的定时器
     */
    public void cancelAllTimers() {
        // Nothing to stop when no timer was ever started.
        if (countDownCounters == null || countDownCounters.size() == 0)
            return;
        CountDownTimer timer;
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            // Walks by index with keyAt because the keys are button hash codes, not positions.
            timer = countDownCounters.get(countDownCounters.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
        // Drops the cancelled timers so later binds start fresh.
        countDownCounters.clear();
    }

    /**
     * Returns 1 for flash-sale goods and 0 otherwise; onCreateViewHolder relies on exactly these
     * two values.
     */
    @Override
    public int getItemViewType(int position) {

        RoomGood good = getItemDatas().get(position);
        if (good.isSecondsGood()) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any type other than 1 gets the plain row.
        if (viewType == 1) {
            return new ViewSecondsHolder(R.layout.item_living_dialog_seconds_goods, viewGroup);
        } else {
            return new ViewHolder(R.layout.item_living_dialog_goods, viewGroup);
        }

    }

    class ViewHolder extends BaseRecyclerAdapter<RoomGood>.BaseViewHolder<RoomGood> {
        private Context context;

        /**
         * 主布局
         */
        private FrameLayout mFyView;

        /**
         * 商品图片
         */
        private YqbSimpleDraweeView mIvGood;


        /**
         * 商品编号
         */
        private TextView mTvGoodsNum;

        /**
         * 商品标题
         */
        private TextView mTvGoodsTitle;

        /**
         * 商品价格
         */
        private TextView mTvPrice;


        /**
         * 商品到手价
         */
        private TextView mTvCommissionPrice;

        /**
         * 我的订金到手
         */
        private TextView mTvMyBookingTake;

        /**
         * 购买/定金
         */
        private TextView mBtnPurchaseGoods;

        /**
         * 讲解
         */
        private TextView mBtnInterpretation;

        /**
         * 购买
         */
        private ImageView mBtnBuy;



        /**
         * Keeps the container's context for building the price text.
         */
        public ViewHolder(int resourceId, ViewGroup container) {
            super(resourceId, container);
            context = container.getContext();
        }

        @Override
        public void initView(View convertView) {
            mFyView = convertView.findViewById(R.id.fy_view);

            mIvGood = convertView.findViewById(R.id.iv_good);

            mTvGoodsNum = convertView.findViewById(R.id.tv_goods_num);
            mTvGoodsTitle = convertView.findViewById(R.id.tv_goods_title);
            mTvPrice = convertView.findViewById(R.id.tv_price);
            mTvCommissionPrice = convertView.findViewById(R.id.tv_commission_price);
            mTvMyBookingTake = convertView.findViewById(R.id.tv_my_booking_take);

            mBtnPurchaseGoods = convertView.findViewById(R.id.btn_purchase_goods);
            mBtnInterpretation = convertView.findViewById(R.id.btn_interpretation);

            mBtnBuy = convertView.findViewById(R.id.btn_buy);


        }

        @Override
        public void setData(RoomGood data, int position) {
            // Null items are skipped.
            if (data == null) return;

            // May be null when nobody is signed in; both cases are handled below.
            Account account = AccountManager.get().getAccount();

            mIvGood.setImageURI(data.getThumbnail());
            mTvGoodsTitle.setText(data.getCommodityName());
            // One-based number: position 0 shows "1".
            mTvGoodsNum.setText(position + 1 + "");


            // The price text starts with a yen sign and a space; an empty live price shows "0.00".
            SpanTextUtil.SpanBuilder builder = SpanTextUtil.newBuilder("\u00A5 ",context);

            builder.append(TextUtils.isEmpty(data.getLivePrice()) ? "0.00" : data.getLivePrice());
            builder.setRelativeSize(1.5f);

            SpannableStringBuilder stringBuilder = builder.build();


            mTvPrice.setText(stringBuilder);


            // For a signed-in user, the streamer never sees the explain button. Other users see it
            // grey if the item was already explained and red if not.
            if (account != null) {

                if (TextUtils.equals(liveUserId, account.getUserId())) {/* 主播自己*/
                    mBtnInterpretation.setVisibility(View.GONE);
                } else {

                    if (data.isInterpretation()){
                        mBtnInterpretation.setBackgroundResource(R.drawable.bg_radius_gray_999_15);
                    }else{
                        mBtnInterpretation.setBackgroundResource(R.drawable.bg_radius_red_ff2a00_15);
                    }

                    mBtnInterpretation.setVisibility(View.VISIBLE);
                }

            } else {
                // With no account the button is simply shown.
                mBtnInterpretation.setVisibility(View.VISIBLE);
            }

            // Listeners are replaced on every bind and capture this bind's item and position; the
            // purchase and buy buttons both pass the clicked view and this position.
            mBtnPurchaseGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null && data != null) {
                        onItemViewClickListener.onItemViewClick(v, position);
                    }
                }
            });
            mBtnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null && data != null) {
                        onItemViewClickListener.onItemViewClick(v, position);
                    }
                }
            });

            // Acts once per item: the first click marks it explained, greys the button and
            // notifies the listener, and later clicks do nothing. The flag lives on the item, so a
            // rebind keeps the grey look through the check above.
            mBtnInterpretation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null && data != null && !data.isInterpretation()) {
                        data.setInterpretation(true);
                        mBtnInterpretation.setBackgroundResource(R.drawable.bg_radius_gray_999_15);
                        onItemViewClickListener.onItemViewClick(v, position);
                    }
                }
            });



        }


    }


    /**
     * Flash-sale row whose countdown timer is tracked in countDownCounters.
     */
    class ViewSecondsHolder extends BaseRecyclerAdapter<RoomGood>.BaseViewHolder<RoomGood> {
        private Context context;


        /**
         * 商品图片
         */
        private YqbSimpleDraweeView mIvGood;


        /**
         * 商品编号
         */
        private TextView mTvGoodsNum;

        /**
         * 商品标题
         */
        private TextView mTvGoodsTitle;

        /**
         * 商品价格
         */
        private TextView mTvPrice;


        /**
         * 购买/定金
         */
        private TextView mBtnPurchaseGoods;

        /**
         * 整点时时
         */
        private TextView mTvTimeWhen;

        /**
         * 分
         */
        private TextView mTvTimePoints;

        /**
         * 秒
         */
        private TextView mTvTimeSeconds;


        /**
         * 整个item
         */
        private LinearLayout mLyViewItem;


        /**
         * Keeps the context for colours and the price text.
         */
        public ViewSecondsHolder(int resourceId, ViewGroup container) {
            super(resourceId, container);
            context = container.getContext();
        }

        @Override
        public void initView(View convertView) {

            mIvGood = convertView.findViewById(R.id.iv_good);

            mTvGoodsNum = convertView.findViewById(R.id.tv_goods_num);
            mTvGoodsTitle = convertView.findViewById(R.id.tv_goods_title);
            mTvPrice = convertView.findViewById(R.id.tv_price);

            mBtnPurchaseGoods = convertView.findViewById(R.id.btn_purchase_goods);

            mTvTimeWhen = convertView.findViewById(R.id.tv_time_when);
            mTvTimePoints = convertView.findViewById(R.id.tv_time_points);
            mTvTimeSeconds = convertView.findViewById(R.id.tv_time_seconds);

            mLyViewItem = convertView.findViewById(R.id.ly_view_item);

        }

        @Override
        public void setData(RoomGood data, int position) {
            if (data == null) return;

            // Timers are keyed by the buy button's hash code, which stays with this holder, so a
            // recycled holder first stops the timer left from its previous item; otherwise two
            // timers would write to the same views.
            CountDownTimer countDownTimer = countDownCounters.get(mBtnPurchaseGoods.hashCode());
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Restores the active look first, since a recycled row may still show the expired grey
            // state.
            mBtnPurchaseGoods.setEnabled(true);

            mLyViewItem.setBackgroundResource(R.drawable.bg_seconds_goods_item);
            mBtnPurchaseGoods.setTextColor(context.getResources().getColor(R.color._ff2a00));


            // Time elapsed on this device since getNowTime.
            long passTime = System.currentTimeMillis() - data.getNowTime();/*经过的时间*/

            // The two subtractions reduce to endTime minus the device clock. With nowTime
            // 1,000,000, endTime 1,060,000 and a clock of 1,010,000, passTime is 10,000 and 50,000
            // ms remain.
            long countdownTime = data.getEndTime() - data.getNowTime() - passTime;

            // Only a positive remainder starts a timer, which ticks once a second.
            if (countdownTime > 0) {


                countDownTimer = new CountDownTimer(countdownTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Elements 1 to 3 of the split duration fill the three fields, and values
                        // under 10 get a leading zero, so 7 shows "07" and 12 shows "12".
                        long[] durations = TimeUtils.splitDuration(millisUntilFinished);
                        mTvTimeWhen.setText(durations[1] < 10 ? ("0" + durations[1]) : (durations[1] + ""));
                        mTvTimePoints.setText(durations[2] < 10 ? ("0" + durations[2]) : (durations[2] + ""));
                        mTvTimeSeconds.setText(durations[3] < 10 ? ("0" + durations[3]) : (durations[3] + ""));


                    }

                    @Override
                    public void onFinish() {
                        // On expiry the button is greyed and disabled, the seconds field is zeroed
                        // and the row background turns grey.
                        mBtnPurchaseGoods.setTextColor(context.getResources().getColor(R.color._999999));
                        mBtnPurchaseGoods.setEnabled(false);

                        mTvTimeSeconds.setText("00");

                        mLyViewItem.setBackgroundResource(R.color._999999);
                    }
                };
                countDownTimer.start();
                // Stored under the key that the next bind of this holder cancels.
                countDownCounters.put(mBtnPurchaseGoods.hashCode(), countDownTimer);

            } else {
                // Already expired: the seconds field reads "00", the row turns grey and no timer
                // is started or stored.
                mTvTimeSeconds.setText("00");
                mBtnPurchaseGoods.setTextColor(context.getResources().getColor(R.color._999999));

                mLyViewItem.setBackgroundResource(R.color._999999);
            }


            mIvGood.setImageURI(data.getThumbnail());
            mTvGoodsTitle.setText(data.getCommodityName());
            mTvGoodsNum.setText(position + 1 + "");


            // Builds the live price followed by the struck-through original price, each with a yen
            // sign; either one shows "0.00" when empty.
            SpanTextUtil.SpanBuilder builder = SpanTextUtil.newBuilder("\u00A5 ",context);
            builder.setRelativeSize(0.7f);
            builder.append(TextUtils.isEmpty(data.getLivePrice()) ? "0.00" : data.getLivePrice());
            builder.setRelativeSize(1f);
            builder.append("\u00A5").setRelativeSize(0.7f).append(!TextUtils.isEmpty(data.getOriginalPrice()) ? data.getOriginalPrice() : "0.00").setRelativeSize(0.7f).setStrikethrough();

            SpannableStringBuilder stringBuilder = builder.build();


            mTvPrice.setText(stringBuilder);


            // Forwards buy clicks with this position; the listener is replaced on every bind.
            mBtnPurchaseGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null && data != null) {
                        onItemViewClickListener.onItemViewClick(v, position);
                    }
                }
            });


        }


    }
}
