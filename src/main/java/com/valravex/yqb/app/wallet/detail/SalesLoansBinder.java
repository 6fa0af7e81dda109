/*
 * Renders a sales row in the wallet detail list: order number, time, product image and title,
 * quantity, signed amount and settlement badge. The binder keeps the parent's Context from view
 * creation and passes it to each bind. Bind needs it to read the order-number format string from
 * resources.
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

public class SalesLoansBinder extends MultiTypeBinder<WalletDetailViewInfo, SalesLoansBinder.SalesLoansViewHolder> {

    /**
     * Set in onCreateViewHolder and shared by every holder this binder creates; bind relies on
     * onCreateViewHolder having run first to set it.
     */
    private Context context;

    @Override
    @NonNull
    protected SalesLoansViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        context = viewGroup.getContext();
        return new SalesLoansViewHolder(layoutInflater.inflate(R.layout.binder_sales_loans_item, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SalesLoansViewHolder holder, @NonNull WalletDetailViewInfo item, @NonNull int position) {
        holder.bind(item, context);

    }

    static class SalesLoansViewHolder extends RecyclerView.ViewHolder {

        private TextView orderNo;
        private TextView time;

        private YqbSimpleDraweeView avatar;
        private TextView title;
        private TextView number;
        private TextView amount;
        private TextView label;

        SalesLoansViewHolder(@NonNull View itemView) {
            super(itemView);
            orderNo = itemView.findViewById(R.id.tv_order_no);
            time = itemView.findViewById(R.id.tv_time);
            LinearLayout ly_content = itemView.findViewById(R.id.ly_content);
            avatar = (YqbSimpleDraweeView) itemView.findViewById(R.id.iv_header);
            title = itemView.findViewById(R.id.tv_title);
            number = itemView.findViewById(R.id.tv_number);
            amount = itemView.findViewById(R.id.tv_amount);
            label = itemView.findViewById(R.id.tv_label);
        }

        void bind(@NonNull WalletDetailViewInfo info, Context context) {
            time.setText(info.time);
            title.setText(info.content);
            // Quantity shows with an X prefix, so a num of 3 becomes "X3".
            number.setText("X" + info.num);
            amount.setText("+" + info.amount);
            avatar.setImageURI(info.imgurl);

            // orderNo is passed as the only format argument to the wallet_detail_order_number
            // pattern.
            orderNo.setText(String.format(context.getResources().getString(R.string.wallet_detail_order_number), info.orderNo));

            // Status 1 selects the blue credited badge; null or any other value selects the yellow
            // pending badge, and both branches set background and text so a recycled row is fully
            // overwritten.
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
