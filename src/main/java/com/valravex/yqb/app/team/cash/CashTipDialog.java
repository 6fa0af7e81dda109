/*
 * Message dialog shown after a successful withdrawal, built from dialog_cash_tip; it reports
 * canCancel as false to its base class and calls dismiss when btn_ok is clicked.
 */
package com.valravex.yqb.app.team.cash;

import android.annotation.SuppressLint;
import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.dialog.BaseDialogFragment;

@SuppressLint("ValidFragment")
public class CashTipDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cash_tip;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
