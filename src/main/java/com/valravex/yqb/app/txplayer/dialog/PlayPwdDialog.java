/*
 * Asks for a room password before playback continues, checking the typed text against the value
 * given at creation. newInstance stores that value in the arguments and sets the callback,
 * initView reads the value back and wires both buttons, and onClick either reports success through
 * Callback, keeps the dialog open on bad input, or closes both the dialog and its host activity.
 */
package com.valravex.yqb.app.txplayer.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.dialog.BaseDialogFragment;
import com.valravex.yqb.common.util.ToastUtils;

public class PlayPwdDialog extends BaseDialogFragment implements View.OnClickListener {


    private String          pwd;
    private EditText        mEditPwd;
    private Button          mBtnOk;
    private Button          mBtnCancel;
    private Callback        mCallback;

    public static PlayPwdDialog newInstance(String pwd, Callback callback) {

        PlayPwdDialog fragment = new PlayPwdDialog();
        Bundle args = new Bundle();
        args.putString("pwd", pwd);
        fragment.setArguments(args);
        // The callback is held only in a field, while the expected password travels in the Bundle
        // under "pwd".
        fragment.setmCallback(callback);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_password;
    }



    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Bundle args = getArguments();
        if (args != null){
            pwd = args.getString("pwd");
        }
        mEditPwd = (EditText) view.findViewById(R.id.edt_password);
        mBtnOk = (Button) view.findViewById(R.id.btn_ok);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok){
            // Empty input and a mismatch each show a toast and return without dismissing; if pwd
            // is null, equals is false for every input.
            String password = mEditPwd.getText().toString();
            if (TextUtils.isEmpty(password)){
                ToastUtils.showShort("请输入房间密码");
                return;
            }
            if (!password.equals(pwd)){
                ToastUtils.showShort("密码不正确");
                return;
            }

            // On a match the callback receives 1 before the dialog dismisses itself.
            if (mCallback != null) {
                mCallback.callback(1);
            }
            dismiss();
        }else if (v.getId() == R.id.btn_cancel){
            // Cancelling also finishes the host activity, so the user leaves the screen rather
            // than staying on it without the password.
            dismiss();
            getActivity().finish();

        }
    }

    public void setmCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback{
        void callback(int operate);
    }
}
