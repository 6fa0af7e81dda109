/*
 * Shows the wallet's commission summary as one list row. The holder caches the amount text views,
 * and bind writes five commission values from MyWalletSum into them as text. A withdraw button
 * forwards its clicks, with the row position, to onItemClickListener.
 */
package com.valravex.yqb.app.wallet.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MyWalletSum;

/**
 * ClassName:WalletMoneyInfoBinder
 * Description:money info
 */
public class WalletMoneyInfoBinder extends MultiTypeBinder<MyWalletSum, WalletMoneyInfoBinder.MoneyInfoViewHolder> {
    /**
     * The listener may be null, and the withdraw click handler checks for that before calling.
     */
    public WalletMoneyInfoBinder(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected MoneyInfoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new MoneyInfoViewHolder(inflater.inflate(R.layout.binder_my_wallet_money_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull MoneyInfoViewHolder viewHolder, @NonNull MyWalletSum data, @NonNull int position) {
        viewHolder.bind(data);
        // setOnClickListener replaces whatever listener an earlier bind left on this recycled
        // holder. The button therefore has exactly one handler, tied to the latest position.
        viewHolder.toWithdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Only the value text views and the withdraw button are kept as fields. The surrounding
     * LinearLayouts are looked up into locals and have no further use in this class.
     */
    static class MoneyInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView withdrawalAmount;
        private TextView toWithdrawButton;
        private TextView todayEarnings;
        private TextView accumulatedEarnings;
        private TextView enterAccount;
        private TextView haveWithdrawal;

        MoneyInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            withdrawalAmount = itemView.findViewById(R.id.tv_withdrawal_amount);
            toWithdrawButton = itemView.findViewById(R.id.btn_to_withdraw);
            LinearLayout todayEarningsLayout = itemView.findViewById(R.id.ly_today_earnings);
            todayEarnings = itemView.findViewById(R.id.tv_today_earnings);
            LinearLayout accumulatedEarningsLayout = itemView.findViewById(R.id.ly_accumulated_earnings);
            accumulatedEarnings = itemView.findViewById(R.id.tv_accumulated_earnings);
            LinearLayout enterAccountLayout = itemView.findViewById(R.id.ly_enter_account);
            enterAccount = itemView.findViewById(R.id.tv_enter_account);
            LinearLayout haveWithdrawalLayout = itemView.findViewById(R.id.ly_have_withdrawal);
            haveWithdrawal = itemView.findViewById(R.id.tv_have_withdrawal);
        }

        /**
         * Mapping: getCanCommission goes to withdrawalAmount, getNowCommission to todayEarnings,
         * getAllCommission to accumulatedEarnings, getWaitCommission to enterAccount, and
         * getAlreadyCommission to haveWithdrawal. String.valueOf writes each value in Java's
         * default text form, and no rounding or currency symbol is added here.
         */
        void bind(@NonNull MyWalletSum data) {
            withdrawalAmount.setText(String.valueOf(data.getCanCommission()));
            todayEarnings.setText(String.valueOf(data.getNowCommission()));
            accumulatedEarnings.setText(String.valueOf(data.getAllCommission()));
            enterAccount.setText(String.valueOf(data.getWaitCommission()));
            haveWithdrawal.setText(String.valueOf(data.getAlreadyCommission()));
        }
    }
}
