/*
 * Shows a centered exit prompt for an audience member, with the anchor's avatar and name, a
 * message, and exit and confirm buttons. onViewCreated binds the views and wires the buttons;
 * setUserPicOrName and showConfirmBtn or hiddenConfirmBtn then fill in and switch the layout. Exit
 * and confirm both pass the tapped view to the one listener from setOnClickListener, so the caller
 * tells them apart by view id, and both then dismiss. The down button only dismisses.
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
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;

/**
 * @Desc 观众退出房间弹窗
 */
public class AudienceExitRoomPopup extends BasePopupWindow {

    private YqbSimpleDraweeView mIvAnchorHeader;
    private TextView mTvUserName;
    private TextView mTvPopupMsg;
    private TextView mBtnExit;
    private TextView mBtnConfirm;
    private ImageView mBtnDialogDown;
    /**
     * Shared by the exit and confirm buttons. It may stay null, and then those buttons only
     * dismiss.
     */
    private View.OnClickListener mClickListener;
    private View mLine;


    public AudienceExitRoomPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_audience_exit_room_view);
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
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        mIvAnchorHeader = contentView.findViewById(R.id.iv_anchor_header);
        mTvUserName = contentView.findViewById(R.id.tv_user_name);
        mTvPopupMsg = contentView.findViewById(R.id.tv_popup_msg);
        mBtnExit = contentView.findViewById(R.id.btn_exit);
        mBtnConfirm = contentView.findViewById(R.id.btn_confirm);
        mBtnDialogDown = contentView.findViewById(R.id.btn_dialog_down);
        mLine = contentView.findViewById(R.id.line);

        // The listener runs before dismiss, so the caller sees the tap while the popup is still
        // open.
        mBtnConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (mClickListener != null) mClickListener.onClick(v);
                dismiss();
            }
        });

        mBtnExit.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (mClickListener != null) mClickListener.onClick(v);
                dismiss();
            }
        });
        mBtnDialogDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener. Setting it after the popup is shown still works, because the
     * button handlers read the field on each tap.
     */
    public void setOnClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Each view is skipped while it is still null, so a call made before onViewCreated drops the
     * values.
     */
    public void setUserPicOrName(String pic, String name) {
        if (mIvAnchorHeader != null)
            mIvAnchorHeader.setImageURI(pic);
        if (mTvUserName != null)
            mTvUserName.setText(name);
    }

    /**
     * Switches to the variant with the divider and confirm button visible. mTvPopupMsg is used
     * without a null check, so onViewCreated must have run first.
     */
    public void showConfirmBtn() {
        mTvPopupMsg.setText("喜欢主播就点个关注吧！");
        if (mLine != null)
            mLine.setVisibility(View.VISIBLE);
        if (mBtnConfirm != null)
            mBtnConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showConfirmBtn: it sets a different message and removes the divider and confirm
     * button with GONE, which leaves only the exit button. The same onViewCreated precondition
     * applies.
     */
    public void hiddenConfirmBtn() {
        mTvPopupMsg.setText("喜欢主播记得常回来看看哦");
        if (mLine != null)
            mLine.setVisibility(View.GONE);
        if (mBtnConfirm != null)
            mBtnConfirm.setVisibility(View.GONE);
    }
}
