/*
 * Signature editing dialog built the same way as the nickname dialog. newInstance stores the
 * current signature in the arguments under "name" and keeps the listener on the instance. Save
 * either rejects empty text with a toast or returns the text and dismisses.
 */
package com.valravex.yqb.app.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.dialog.BaseDialogFragment;

public class UserSignatureDialog extends BaseDialogFragment {

    /**
     * Holds the signature text, read from the "name" argument.
     */
    private String name;

    private EditText nameEdit;

    /**
     * Kept only in this field, so a dialog recreated from its arguments has no listener and save
     * only dismisses.
     */
    private TextInputListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_signature;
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
                // TextUtils.isEmpty checks length only, so a signature of just spaces is accepted
                // and returned.
                if (TextUtils.isEmpty(nameEdit.getText()))
                    ToastUtils.showShort("签名不能为空");
                else {
                    if (listener != null)
                        listener.onResult(nameEdit.getText().toString());
                    dismiss();
                }
            }
        });
    }

    public static UserSignatureDialog newInstance(String userName, TextInputListener listener) {
        UserSignatureDialog dialog = new UserSignatureDialog();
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
