/*
 * A centered confirmation popup for deleting a replay, shown and hidden with the base class's
 * scale animations. The close icon and the keep button only dismiss it. The delete button first
 * passes its click to the listener set by the owner, then dismisses.
 */
package com.valravex.yqb.app.store.my.management.playback;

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
 * @Description: 删除回放
 */
public class DeletePlaybackPopup extends BasePopupWindow {

    /**
     * Read at click time, so it may be set before or after the content view is built. When it is
     * null, the delete button just closes the popup.
     */
    private View.OnClickListener clickListener;

    private TextView deleteButton;
    private TextView considerButton;
    private ImageView cancelButton;

    public DeletePlaybackPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_delete_playback);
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
        TextView hintView = contentView.findViewById(R.id.tv_title_name);
        TextView nameView = contentView.findViewById(R.id.tv_hint);
        deleteButton = contentView.findViewById(R.id.btn_deletion);
        considerButton = contentView.findViewById(R.id.btn_consider);
        cancelButton = contentView.findViewById(R.id.iv_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        considerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The owner receives the delete button as the clicked view, with its
                    // btn_deletion id, while the popup is still showing.
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
