/*
 * Binds Address records to item_address rows for the address list. Each row shows the contact
 * name, phone and joined address. Taps on the delete label, the main layout and the edit icon all
 * go to one item-view listener with the row position, and the listener tells them apart by view
 * id.
 */
package com.valravex.yqb.app.address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.TimeUtils;
import com.garrilix.data.Address;

public class AddrListAdapter extends BaseRecyclerAdapter<Address> {
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(R.layout.item_address, parent);
    }

    /**
     * Holds one row's views; initView fills the fields once and setData reads them on every bind.
     */
    class ItemViewHolder extends BaseViewHolder<Address> {
        private ViewGroup mainLayout;
        private TextView nameView;
        private TextView deleteView;
        private TextView mobileView;
        private TextView addressView;
        private ImageView editView;

        public ItemViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void initView(View view) {
            nameView = view.findViewById(R.id.tv_name);
            deleteView = view.findViewById(R.id.tv_delete);
            mobileView = view.findViewById(R.id.tv_mobile);
            addressView = view.findViewById(R.id.tv_address);
            editView = view.findViewById(R.id.iv_edit);
            mainLayout = view.findViewById(R.id.layout_main);
        }

        @Override
        public void setData(Address data, final int position) {
            nameView.setText(data.getContacts());
            // The phone goes through TimeUtils.maskPhoneNumber before display rather than being
            // shown as stored.
            mobileView.setText(TimeUtils.maskPhoneNumber(data.getContactWay()));
            // The parts are joined with no separator, so province "A", city "B", area "C" and
            // street "D" show as "ABCD"; a null part shows as the text null.
            addressView.setText(data.getProvincesName() + data.getCityName() + data.getAreaName() + data.getAddress());

            // Each rebind replaces all three listeners, so a recycled holder reports the position
            // of its current row and not the one it was first bound to.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemViewClick(v, position);
                }
            });
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemViewClick(v, position);
                }
            });
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemViewClick(v, position);
                }
            });
        }

        /**
         * Does nothing when no listener is set on the adapter, so clicks are dropped quietly.
         */
        private void notifyItemViewClick(View v, int position) {
            if (onItemViewClickListener != null) {
                onItemViewClickListener.onItemViewClick(v, position);
            }
        }
    }
}
