/*
 * Binds Coupon items into rows of a recycler list. Each row inflates item_coupon, its views are
 * looked up once in initView, and setData fills them for each bound position. The base adapter
 * supplies the items and drives the holder calls.
 */
package com.valravex.yqb.app.coupon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Coupon;

public class CouponListAdapter extends BaseRecyclerAdapter<Coupon> {

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CouponViewHolder(R.layout.item_coupon, viewGroup);
    }

    /**
     * Holds references to the row's views so they are looked up once per inflated row rather than
     * on every bind.
     */
    class CouponViewHolder extends BaseViewHolder<Coupon> {
        private YqbSimpleDraweeView couponImage;
        private TextView shopName;
        private TextView timeText;
        private TextView titleText;
        private TextView statusText;

        public CouponViewHolder(int layoutId, ViewGroup viewGroup) {
            super(layoutId, viewGroup);
        }

        @Override
        public void setData(Coupon coupon, int position) {
            couponImage.setImageURI(coupon.getImageUuid());
            titleText.setText(coupon.getCouponName());
            // The status label is shown only when isDeadline is true; GONE also removes its space
            // from the layout.
            statusText.setVisibility(coupon.isDeadline() ? View.VISIBLE : View.GONE);
            shopName.setText(coupon.getExplain());
            // The end time is formatted through TimeUtils with a year-month-day and hour:minute
            // pattern.
            timeText.setText(TimeUtils.formatWithPattern("yyyy-MM-dd hh:mm", coupon.getEndTime()));
        }

        /**
         * setData relies on the fields assigned here.
         */
        @Override
        public void initView(View view) {
            couponImage = view.findViewById(R.id.iv_coupon);
            shopName = view.findViewById(R.id.tv_shop);
            TextView tipText = view.findViewById(R.id.tv_tip);
            timeText = view.findViewById(R.id.tv_time);
            titleText = view.findViewById(R.id.tv_title);
            statusText = view.findViewById(R.id.tv_status);
        }
    }
}
