/*
 * Asks the user to accept an agreement in a dialog that cannot be cancelled. Agreeing closes the
 * dialog and then runs the listener given to the constructor, and declining closes it and finishes
 * the hosting activity.
 */
package com.valravex.yqb.app.main;

import android.annotation.SuppressLint;
import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.dialog.BaseDialogFragment;

@SuppressLint("ValidFragment")
public class AgreementDialog extends BaseDialogFragment {

    private View.OnClickListener clickListener;

    /**
     * This constructor is the only way to set the listener. With a null listener, agreeing just
     * closes the dialog.
     */
    public AgreementDialog(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        findViewById(R.id.btn_no_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                getActivity().finish();
            }
        });
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

}
