/*
 * Drives this MotionLayout's progress from the scroll offset of an AppBarLayout found three levels
 * above it, and switches the activity's status bar mode as the bar collapses. The listener is
 * registered on attach. The view reacts only when the AppBarLayout is exactly its third ancestor.
 */
package com.valravex.yqb.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.StatusBarUtils;
import com.google.android.material.appbar.AppBarLayout;

public class CollapsibleToolbar extends MotionLayout implements AppBarLayout.BaseOnOffsetChangedListener {
    float progress;
    private boolean statusBarDark = true;

    public CollapsibleToolbar(Context context) {
        this(context, null);
    }

    public CollapsibleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Needs three ancestors; with a shallower hierarchy getParent() returns null and this
        // throws NullPointerException.
        if (this.getParent().getParent().getParent() instanceof AppBarLayout) {
            AppBarLayout abl = (AppBarLayout) this.getParent().getParent().getParent();
            abl.addOnOffsetChangedListener(this);
            View p = (View) getParent();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Example: if dp2px(80) gives 240 px, an offset of -200 gives 0.55 and -400 gives 1.1,
        // which caps the motion at 1. Dark mode turns on at 1 or more and off below 0.5, with no
        // change in between, and the flag makes each switch happen only once per crossing.
        progress = -(verticalOffset * 0.66f) / DensityUtils.dp2px(80);
        if (progress > 1f) {
            progress = 2f;
            if (statusBarDark == true) {
                statusBarDark = false;
                StatusBarUtils.setStatusBarDarkMode((Activity) getContext(), true, true);
            }
            setProgress(1.0f);
        } else {
            if (progress == 1.0f) {
                if (statusBarDark) {
                    statusBarDark = false;
                    StatusBarUtils.setStatusBarDarkMode((Activity) getContext(), true, true);
                }
            } else if (progress < 0.5) {
                if (statusBarDark == false) {
                    statusBarDark = true;
                    StatusBarUtils.setStatusBarDarkMode((Activity) getContext(), false, true);
                }
            }
            setProgress(progress);
        }

    }


}
