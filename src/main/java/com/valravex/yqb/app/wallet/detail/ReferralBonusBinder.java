/*
 * Renders one referral-bonus row of the wallet detail list: an avatar, a description, a time, a
 * signed amount and a settlement badge. The binder inflates the row layout. Its holder looks up
 * the child views once, so each bind only writes fields from a WalletDetailViewInfo.
 */
package com.valravex.yqb.app.wallet.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.WalletDetailViewInfo;

public class ReferralBonusBinder extends MultiTypeBinder<WalletDetailViewInfo, ReferralBonusBinder.ReferralBonusViewHolder> {

    @Override
    @NonNull
    protected ReferralBonusViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ReferralBonusViewHolder(layoutInflater.inflate(R.layout.binder_referral_bonus_item, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ReferralBonusViewHolder holder, @NonNull WalletDetailViewInfo item, @NonNull int position) {
        holder.bind(item);
    }

    static class ReferralBonusViewHolder extends RecyclerView.ViewHolder {

        private YqbSimpleDraweeView avatar;
        private TextView title;
        private TextView time;
        private TextView amount;
        private TextView label;

        /**
         * Views are found once per holder and reused on every rebind as RecyclerView recycles
         * rows.
         */
        ReferralBonusViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (YqbSimpleDraweeView) itemView.findViewById(R.id.iv_header);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            amount = (TextView) itemView.findViewById(R.id.tv_amount);
            label = (TextView) itemView.findViewById(R.id.tv_label);
        }

        /**
         * The amount gets a leading plus, so "12.50" shows as "+12.50".
         */
        void bind(@NonNull WalletDetailViewInfo info) {
            avatar.setImageURI(info.imgurl);
            title.setText(info.content);
            time.setText(info.time);
            amount.setText("+" + info.amount);
            // The null check avoids unboxing a null status; status 1 gives the blue credited
            // badge, while null, 0 or any other value falls to the yellow pending one, and both
            // branches set background and text.
            if (info.status != null && info.status == 1) {
                label.setBackgroundResource(R.drawable.bg_radius_label_blue_57ca6f_6);
                label.setText("已入帐");
            } else {
                label.setBackgroundResource(R.drawable.bg_radius_label_yellow_ff9537_6);
                label.setText("待入账");
            }
        }
    }
}
