/*
 * Shows a centered ranking prompt popup with scale animations on show and on dismiss. The
 * constructor sets the gravity, onCreateContentView inflates the layout, and onViewCreated wires
 * the close icon to dismiss.
 */
package com.valravex.yqb.app.txplayer.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.popup.BasePopupWindow;
import com.valravex.yqb.common.widget.roundview.RoundLinearLayout;

public class RoomRankingPromptPopup extends BasePopupWindow {

    private RoundLinearLayout mLyContent;
    private ImageView mBtnClose;

    public RoomRankingPromptPopup(Context context) {
        super(context);
        // Centering is set in the constructor so it is already in place before the first show.
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_ranking_prompt);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        mLyContent = (RoundLinearLayout) contentView.findViewById(R.id.ly_content);
        mBtnClose = (ImageView) contentView.findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon is the popup's own way out; the content area has no click
                // handling of its own.
                dismiss();
            }
        });
    }
}
