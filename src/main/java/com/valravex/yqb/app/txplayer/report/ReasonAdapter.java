/*
 * Binds ReportReason items to item_report_reason rows, showing each reason's text and a radio
 * button that mirrors the item's check flag. The adapter never changes the selection itself; the
 * owning screen flips the flags and refreshes the list.
 */
package com.valravex.yqb.app.txplayer.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.ReportReason;

public class ReasonAdapter extends BaseRecyclerAdapter<ReportReason> {

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.item_report_reason, parent);
    }

    /**
     * Views are looked up once in initView, and setData rebinds them on every recycle; because the
     * radio state comes only from the item, a tap shows nothing new until the data changes and the
     * adapter is notified.
     */
    class ViewHolder extends BaseViewHolder<ReportReason> {

        private RadioButton mIvCheck;
        private TextView mTvReason;

        public ViewHolder(int resId, ViewGroup parent) {
            super(resId, parent);
        }

        @Override
        public void initView(View itemView) {
            mIvCheck = (RadioButton) itemView.findViewById(R.id.iv_check);
            mTvReason = (TextView) itemView.findViewById(R.id.tv_reason);
        }

        @Override
        public void setData(ReportReason reportReason, int position) {
            mTvReason.setText(reportReason.getReason());
            mIvCheck.setChecked(reportReason.isCheck());
        }
    }
}
