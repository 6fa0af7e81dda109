/*
 * Shows a fixed menu of four tappable tiles in the wallet list. The bound Map is never read, so
 * titles, hints and icons come from the layout alone. Each bind attaches one click listener to
 * each of the four tiles. Each listener forwards the tapped tile's view and the row's adapter
 * position to the shared onItemClickListener. All four tiles report the same position, so the
 * receiver must tell them apart by the view it gets, for example by its id.
 */
package com.valravex.yqb.app.wallet.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;

import java.util.Map;

public class WalletMenuBinder extends MultiTypeBinder<Map, WalletMenuBinder.MenuViewHolder> {
    /**
     * The listener may be null, and every click handler checks for that before calling it.
     */
    public WalletMenuBinder(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected MenuViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new MenuViewHolder(inflater.inflate(R.layout.binder_my_wallet_detail_menu, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull MenuViewHolder viewHolder, @NonNull Map data, @NonNull int position) {
        // The listener captures position at bind time. For a menu row bound at position 2, a tap
        // on any tile reports 2. A tap on the referral tile passes the cy_referral_bonus view as
        // v.
        viewHolder.referralBonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when the click happens rather than when it was bound, so a null
                // listener just makes the tap do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Same forwarding for the payment goods tile. Its view v is the cy_payment_goods
        // container.
        viewHolder.paymentGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Same forwarding for the shopping cashback tile, passing the cy_shopping_cashback
        // container.
        viewHolder.shoppingCashbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Same forwarding for the share red envelope tile, passing the cy_share_red_envelope
        // container.
        viewHolder.shareRedEnvelopeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Only the four tile containers are kept as fields, because binding touches nothing but their
     * click listeners.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout referralBonusLayout;
        private ConstraintLayout paymentGoodsLayout;
        private ConstraintLayout shoppingCashbackLayout;
        private ConstraintLayout shareRedEnvelopeLayout;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            // findViewById infers the ConstraintLayout type from the field. If the layout used a
            // different view class under this id, the cast would fail with a ClassCastException
            // when the holder is created.
            referralBonusLayout = itemView.findViewById(R.id.cy_referral_bonus);
            TextView referralBonusTitle = itemView.findViewById(R.id.tv_referral_bonus_title);
            TextView referralBonusHint = itemView.findViewById(R.id.tv_referral_bonus_hint);
            ImageView referralBonusIcon = itemView.findViewById(R.id.iv_referral_bonus);
            paymentGoodsLayout = itemView.findViewById(R.id.cy_payment_goods);
            TextView paymentGoodsTitle = itemView.findViewById(R.id.tv_payment_goods_title);
            TextView paymentGoodsHint = itemView.findViewById(R.id.tv_payment_goods_hint);
            ImageView paymentGoodsIcon = itemView.findViewById(R.id.iv_payment_goods);
            shoppingCashbackLayout = itemView.findViewById(R.id.cy_shopping_cashback);
            TextView shoppingCashbackTitle = itemView.findViewById(R.id.tv_shopping_cashback_title);
            TextView shoppingCashbackHint = itemView.findViewById(R.id.tv_shopping_cashback_hint);
            ImageView shoppingCashbackIcon = itemView.findViewById(R.id.iv_shopping_cashback);
            shareRedEnvelopeLayout = itemView.findViewById(R.id.cy_share_red_envelope);
            TextView shareRedEnvelopeTitle = itemView.findViewById(R.id.tv_share_red_envelope_title);
            TextView shareRedEnvelopeHint = itemView.findViewById(R.id.tv_share_red_envelope_hint);
            ImageView shareRedEnvelopeIcon = itemView.findViewById(R.id.iv_share_red_envelope);
        }
    }

}
