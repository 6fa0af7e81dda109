/*
 * Centered popup with a title, a description and confirm and cancel buttons, shown and dismissed
 * with the base class's default scale animations. Cancel dismisses the popup itself, while confirm
 * only forwards the click to a listener set by the caller.
 */
package com.garrilix.mall.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.common.popup.BasePopupWindow;
import com.garrilix.mall.R;

public class PromptBaseDialog extends BasePopupWindow {
    private TextView titleView;
    private TextView describeView;
    private TextView confirmView;
    private TextView cancelView;
    private View.OnClickListener clickListener;

    public PromptBaseDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
    }

    /**
     * The view is found in onViewCreated, so a title set before then is silently dropped.
     */
    public void setTitle(CharSequence title) {
        if (null != titleView) {
            titleView.setText(title);
        }

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_prompt_base_dialog);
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
        titleView = contentView.findViewById(R.id.tv_title);
        describeView = contentView.findViewById(R.id.tv_describe);
        confirmView = contentView.findViewById(R.id.tv_confirm);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        // Cancel always closes the popup without calling the caller's listener.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the popup; the caller's listener must close it if
                // needed, and with no listener the tap does nothing.
                if (null != clickListener){
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void setOnClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Like setTitle, this has effect only once onViewCreated has found the description view.
     */
    public void setDescribe(CharSequence describe){
        if (null != describeView){
            describeView.setText(describe);
        }
    }
}
