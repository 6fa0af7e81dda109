/*
 * Single-choice list adapter used by both reason and courier dialogs. selectedPosition, where -1
 * means none, is the only record of the choice: every bind sets the item's check flag and radio
 * icon from it. setSelectedPosition redraws the whole list, so the previously selected row is
 * cleared and the new one is marked in the same pass.
 */
package com.garrilix.mall.refund;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.ReturnReasonE;
import com.garrilix.mall.R;

public class ReturnReasonAdapter extends BaseRecyclerAdapter<ReturnReasonE> {

    /**
     * Starts at -1 and changes only through setSelectedPosition; the dialogs read it on confirm.
     */
    private int selectedPosition = -1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        return new ReturnReasonViewHolder(R.layout.item_return_reason, parent);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * notifyDataSetChanged re-binds every row, not only the old and new selections.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    class ReturnReasonViewHolder extends BaseViewHolder<ReturnReasonE> {

        private TextView reasonText;
        private ImageView checkboxImage;

        public ReturnReasonViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void setData(ReturnReasonE item, int position) {
            reasonText.setText(item.getReason());

            if (position == selectedPosition) {
                item.setCheck(true);
                checkboxImage.setImageResource(R.mipmap.ic_radio_pay_way_check);
            } else {
                item.setCheck(false);
                checkboxImage.setImageResource(R.mipmap.ic_radio_pay_way_uncheck);
            }

            // 初始默认没选择
            if (selectedPosition == -1 && item.isCheck()) {
                checkboxImage.setImageResource(R.mipmap.ic_radio_pay_way_check);
            }
        }

        @Override
        public void initView(View itemView) {
            reasonText = (TextView) itemView.findViewById(R.id.tv_return_reason_text);
            checkboxImage = (ImageView) itemView.findViewById(R.id.reason_checkbox);
            RelativeLayout itemViewLayout = (RelativeLayout) itemView.findViewById(R.id.ly_item_view);

        }

    }

}
