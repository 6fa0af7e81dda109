/*
 * Bottom-anchored comment input for the live room. The send button and the keyboard's send action
 * both call send. send rejects empty text, hands the text and the danmu flag to the listener,
 * clears the field and dismisses. Dismissing always closes the soft keyboard first.
 */
package com.valravex.yqb.app.txplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.popup.keyboard.KeyboardUtils;
import com.valravex.yqb.common.util.ToastUtils;

/**
 * 直播间评论输入框：输入文字后点发送或键盘上的发送键，把内容交给监听器并关闭输入框
 */
public class LivingInputDialog extends Dialog {

    private EditText mEditMsg;
    private TextView mBtnSend;
    private OnTextSendListener mOnTextSendListener;
    /**
     * 弹幕开关，直播间没有弹幕入口，一直是关闭的
     */
    private boolean mDanmuOpened = false;

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean danmuOpened);
    }

    public LivingInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_living_input);
        // The window can be null, in which case the default gravity stays.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        mEditMsg = findViewById(R.id.edt_input_msg);
        mBtnSend = findViewById(R.id.btn_send_msg);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mEditMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    // Returning true consumes the send action. Other actions fall through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the dialog cancels it, which goes through dismiss and so closes the
        // keyboard.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        // Focus goes to the input once the dialog is shown, so typing starts there.
        mEditMsg.requestFocus();
    }

    @Override
    public void dismiss() {
        // The keyboard is closed while the input is still attached, before the dialog goes away.
        KeyboardUtils.close(mEditMsg);
        super.dismiss();
    }

    private void send() {
        String msg = mEditMsg.getText().toString().trim();
        // The text is trimmed first, so a spaces-only message counts as empty and the dialog stays
        // open.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        if (mOnTextSendListener != null) {
            // Without a listener the text is dropped, but the field still clears and the dialog
            // closes.
            mOnTextSendListener.onTextSend(msg, mDanmuOpened);
        }
        mEditMsg.setText("");
        dismiss();
    }
}
