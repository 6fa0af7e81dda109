/*
 * Centered message popup with a title, message text, a confirm button and a close button.
 * onViewCreated finds the views through the popup's own findViewById and wires the buttons, and
 * setPopupMsg fills in the message afterward. Confirm passes the tap to the listener from
 * setOnClickListener and then dismisses, while the close button only dismisses.
 */
package com.valravex.yqb.app.txplayer.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.popup.BasePopupWindow;

/**
 * 直播间消息弹窗
 *
 */
public class LiveRoomMsgPopup extends BasePopupWindow {

    private TextView mTvTitle;
    private TextView mTvPopupMsg;
    private TextView mBtnConfirm;
    private ImageView mBtnDialogDown;
    private View.OnClickListener mClickListener;

    public LiveRoomMsgPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_live_room_msg_view);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvPopupMsg = (TextView) findViewById(R.id.tv_popup_msg);
        mBtnConfirm = (TextView) findViewById(R.id.btn_confirm);
        mBtnDialogDown = (ImageView) findViewById(R.id.btn_dialog_down);


        mBtnDialogDown.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                dismiss();
            }
        });

        // The listener runs before dismiss. When no listener is set, confirm only closes the
        // popup.
        mBtnConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                if (mClickListener != null) mClickListener.onClick(v);
                dismiss();
            }
        });

    }

    public void setOnClickListener(android.view.View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Does nothing if called before onViewCreated has found the text view, so the message must be
     * set after the view exists.
     */
    public void setPopupMsg(String msg) {
        if(mTvPopupMsg != null)
            mTvPopupMsg.setText(msg);
    }
}
