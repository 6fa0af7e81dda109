/*
 * Dialog for choosing between two checkable options, holding the choice in sex as "1" or "2".
 * newInstance passes the current value through the arguments, and initView reads it and syncs the
 * check marks. Tapping either option sets its code and refreshes the marks, and save dismisses
 * before passing the current value to the listener.
 */
package com.valravex.yqb.app.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.dialog.BaseDialogFragment;

public class UserSexDialog extends BaseDialogFragment {

    private CheckedTextView maleView;
    private CheckedTextView femaleView;

    /**
     * The default "1" only survives when there are no arguments. With arguments, initView
     * overwrites it, with null if the "sex" key holds null.
     */
    private String sex = "1";

    private TextInputListener listener;

    /**
     * Any value other than "1", including null, checks femaleView, so a stored "0" shows
     * femaleView checked.
     */
    private void updateCheckState() {
        if ("1".equals(sex)) {
            femaleView.setChecked(false);
            maleView.setChecked(true);
        } else {
            femaleView.setChecked(true);
            maleView.setChecked(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_sex;
    }

    @Override
    protected boolean isBottom() {
        return true;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sex = bundle.getString("sex");
        }
        maleView = view.findViewById(R.id.tv_sex_mail);
        femaleView = view.findViewById(R.id.tv_sex_fmail);
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a tap on either option, save returns the initial argument unchanged,
                // which may be null or a code other than "1" or "2".
                dismiss();
                if (listener != null)
                    listener.onResult(sex);
            }
        });

        // Must run after both views are found, and it reflects the argument value before any
        // option is tapped.
        updateCheckState();
        maleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "1";
                updateCheckState();
            }
        });
        femaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "2";
                updateCheckState();
            }
        });
    }

    public void setListener(TextInputListener listener) {
        this.listener = listener;
    }

    public static UserSexDialog newInstance(String selectSex, TextInputListener listener) {
        UserSexDialog dialog = new UserSexDialog();
        Bundle args = new Bundle();
        args.putString("sex", selectSex);
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }
}
