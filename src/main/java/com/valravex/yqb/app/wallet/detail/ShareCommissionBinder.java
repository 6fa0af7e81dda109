/*
 * Renders a commission row in the wallet detail list, choosing its caption and coloured type tag
 * from the item's label. Labels 7, 6 and 4 each get their own caption built around the nickname,
 * plus a tag whose text and colour come from resources. Any other label shows the order number and
 * hides the tag. The binder keeps the parent's Context from view creation and hands it to bind for
 * those resource lookups. The settlement badge follows status the same way as in the other wallet
 * binders.
 */
package com.valravex.yqb.app.wallet.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.WalletDetailViewInfo;

public class ShareCommissionBinder extends MultiTypeBinder<WalletDetailViewInfo, ShareCommissionBinder.ShareCommissionViewHolder> {

    /**
     * Captured when a holder is created; bind uses it for tag strings and colours, so
     * onCreateViewHolder must run before any bind.
     */
    private Context context;

    @Override
    @NonNull
    protected ShareCommissionViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        context = viewGroup.getContext();
        return new ShareCommissionViewHolder(layoutInflater.inflate(R.layout.binder_share_commission_item, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ShareCommissionViewHolder holder, @NonNull WalletDetailViewInfo item, @NonNull int position) {
        holder.bind(item, context);
    }

    static class ShareCommissionViewHolder extends RecyclerView.ViewHolder {

        private TextView buyerName;
        private TextView time;

        private YqbSimpleDraweeView avatar;
        private TextView title;
        private TextView number;
        private TextView labelType;
        private TextView amount;
        private TextView label;

        ShareCommissionViewHolder(@NonNull View itemView) {
            super(itemView);
            buyerName = itemView.findViewById(R.id.tv_who_buy_name);
            time = itemView.findViewById(R.id.tv_time);
            LinearLayout ly_content = itemView.findViewById(R.id.ly_content);
            avatar = itemView.findViewById(R.id.iv_header);
            title = itemView.findViewById(R.id.tv_title);
            number = itemView.findViewById(R.id.tv_number);
            labelType = itemView.findViewById(R.id.tv_label_type);
            amount = itemView.findViewById(R.id.tv_amount);
            label = itemView.findViewById(R.id.tv_label);
        }

        void bind(@NonNull WalletDetailViewInfo info, Context context) {
            time.setText(info.time);
            title.setText(info.content);
            number.setText("X" + info.num);
            amount.setText("+" + info.amount);
            avatar.setImageURI(info.imgurl);

            // Reset to visible first because a recycled holder may have been hidden by a row in
            // the fallback branch; without this a label 7, 6 or 4 row could be left with no tag.
            labelType.setVisibility(View.VISIBLE);
            // Label 7 maps to the red studio tag, 6 to the green goods tag and 4 to the yellow
            // sales tag; the caption strings are literals, while the tag text comes from string
            // resources.
            if (info.label == 7) {
                buyerName.setText("分享" + info.nickname + "直播间");
                labelType.setBackgroundResource(R.drawable.bg_radius_red14_ff3737_2);
                labelType.setText(context.getResources().getString(R.string.wallet_detail_label_studio));
                labelType.setTextColor(context.getResources().getColor(R.color._ff2a00));
            } else if (info.label == 6) {
                buyerName.setText("分享" + info.nickname + "店内商品");
                labelType.setBackgroundResource(R.drawable.bg_radius_blue14_57ca6f_2);
                labelType.setText(context.getResources().getString(R.string.wallet_detail_label_goods));
                labelType.setTextColor(context.getResources().getColor(R.color._57ca6f));
            } else if (info.label == 4) {
                buyerName.setText(info.nickname + "成功销售了商品");
                labelType.setBackgroundResource(R.drawable.bg_radius_yellow14_ff9537_2);
                labelType.setText(context.getResources().getString(R.string.wallet_detail_label_sales));
                labelType.setTextColor(context.getResources().getColor(R.color._ff9537));
            } else {
                // other labels show the order number and no type tag
                buyerName.setText("订单号:" + info.orderNo);
                labelType.setVisibility(View.GONE);
            }

            // Status 1 gives the blue credited badge; null or any other value gives the yellow
            // pending one.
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
