/*
 * Popup offering three status choices whose views are found in onViewCreated and share one click
 * listener supplied by the caller. WalletDetailListFragment tells the choices apart by their ids.
 */
package com.valravex.yqb.app.wallet.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.popup.BasePopupWindow;

public class WalletScreeningPopup extends BasePopupWindow {

    private TextView tvPending;
    private TextView tvSettled;
    private TextView tvAll;

    public WalletScreeningPopup(Context context) {
        super(context);
        setBackground(0);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_wallet_screening);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        tvPending = findViewById(R.id.tv_for_the);
        tvSettled = findViewById(R.id.tv_has_been_settled);
        tvAll = findViewById(R.id.tv_all);
    }

    /**
     * Each view has a null check, so the listener reaches only the views that onViewCreated has
     * already found.
     */
    public void setOnScreeningClickListener(View.OnClickListener listener) {
        if (tvPending != null) {
            tvPending.setOnClickListener(listener);
        }
        if (tvSettled != null) {
            tvSettled.setOnClickListener(listener);
        }
        if (tvAll != null) {
            tvAll.setOnClickListener(listener);
        }
    }
}
