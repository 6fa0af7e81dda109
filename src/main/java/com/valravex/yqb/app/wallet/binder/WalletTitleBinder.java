/*
 * Renders section title rows in the wallet list. bind always shows the title name, and shows a
 * refresh button only when the model's isRefresh flag is set. Clicks on that button go to
 * onItemClickListener with the row's position.
 */
package com.valravex.yqb.app.wallet.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.ItemTitleModel;

public class WalletTitleBinder extends MultiTypeBinder<ItemTitleModel, WalletTitleBinder.TitleViewHolder> {
    public WalletTitleBinder(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected TitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TitleViewHolder(inflater.inflate(R.layout.binder_my_wallet_list_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TitleViewHolder viewHolder, @NonNull ItemTitleModel data, @NonNull int position) {
        viewHolder.bind(data);
        // The listener is attached even when the button is GONE. A gone view cannot be tapped, so
        // it only fires for titles with isRefresh set.
        viewHolder.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Caches the title text and refresh button of one inflated row for reuse across binds.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleName;
        private TextView refreshButton;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleName = itemView.findViewById(R.id.tv_title_name);
            refreshButton = itemView.findViewById(R.id.btn_refresh);
        }

        void bind(@NonNull ItemTitleModel data) {
            titleName.setText(data.name);
            // Both branches set visibility. A recycled holder that last showed the button
            // therefore hides it again when bound to a title without refresh. GONE also removes
            // the button's space from the layout.
            if (data.isRefresh) {
                refreshButton.setVisibility(View.VISIBLE);
            } else {
                refreshButton.setVisibility(View.GONE);
            }
        }
    }
}
