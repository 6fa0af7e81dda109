/*
 * Nickname editing dialog. newInstance stores the current name in the arguments and keeps the
 * listener on the instance. initView puts the name back into the text field, and on save either
 * rejects empty input with a toast or passes the text to the listener and dismisses.
 */
package com.valravex.yqb.app.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.dialog.BaseDialogFragment;

public class UserNameDialog extends BaseDialogFragment {

    private String name;

    private EditText nameEdit;

    /**
     * The listener lives only in this field, not in the arguments, so a dialog recreated from its
     * arguments alone has no listener and save just dismisses.
     */
    private TextInputListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_name;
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
            name = bundle.getString("name");
        }
        nameEdit = view.findViewById(R.id.edt_name);
        nameEdit.setText(name);
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty means zero characters, so a name made only of spaces passes this check and
                // is returned.
                if (TextUtils.isEmpty(nameEdit.getText()))
                    ToastUtils.showShort("昵称不能为空");
                else {
                    if (listener != null)
                        listener.onResult(nameEdit.getText().toString());
                    dismiss();
                }
            }
        });
    }

    public static UserNameDialog newInstance(String userName, TextInputListener listener) {
        UserNameDialog dialog = new UserNameDialog();
        Bundle args = new Bundle();
        args.putString("name", userName);
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    public void setListener(TextInputListener listener) {
        this.listener = listener;
    }

}
