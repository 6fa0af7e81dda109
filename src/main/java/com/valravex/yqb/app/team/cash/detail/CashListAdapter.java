/*
 * Binds each cash withdrawal record to a row built from the item_cash layout. The row's views are
 * looked up once in initView and held in fields, and setData then fills them from one Cash item:
 * its time, status text, withdrawal-channel icon and amount.
 */
package com.valravex.yqb.app.team.cash.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.TimeUtils;
import com.garrilix.data.Cash;

/**
 * Supplies rows to CashListFragment, which creates a new instance in getListAdapter.
 */
public class CashListAdapter extends BaseRecyclerAdapter<Cash> {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CashItemViewHolder(R.layout.item_cash, parent);
    }

    class CashItemViewHolder extends BaseViewHolder<Cash> {

        /**
         * These views are null until initView assigns them, and setData reads them without a null
         * check.
         */
        private TextView timeText, statusText, moneyText;
        private ImageView headerImage;

        public CashItemViewHolder(int resId, ViewGroup parent) {
            super(resId, parent);
        }

        @Override
        public void setData(Cash item, int position) {
            timeText.setText(TimeUtils.formatDateTime(item.getAddTime()));
            // Only a state of exactly "1" shows the pending label; any other value, null included,
            // shows the withdrawn label.
            statusText.setText("1".equals(item.getState()) ? "待处理" : "已提现");
            // Way "1" selects the ic_cash_alipy icon; every other way, null included, falls back
            // to ic_cash_wechat.
            headerImage.setImageResource("1".equals(item.getWay()) ? R.mipmap.ic_cash_alipy : R.mipmap.ic_cash_wechat);
            // getMoney is passed straight to setText with no formatting.
            moneyText.setText(item.getMoney());
        }

        @Override
        public void initView(View itemView) {
            // The layout must contain all four ids, otherwise the matching field stays null and
            // setData fails.
            headerImage = itemView.findViewById(R.id.iv_header);
            statusText = itemView.findViewById(R.id.tv_status);
            moneyText = itemView.findViewById(R.id.tv_money);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
