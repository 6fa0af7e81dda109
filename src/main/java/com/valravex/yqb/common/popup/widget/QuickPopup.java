package com.valravex.yqb.common.popup.widget;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;

import com.valravex.yqb.common.popup.BaseLazyPopupWindow;
import com.valravex.yqb.common.popup.PopupStyle;

/**
 * Every hook reads the style given to the constructor; the content is created lazily, at first
 * show, so the style is set before any hook runs.
 */
public class QuickPopup extends BaseLazyPopupWindow{

    private PopupStyle style;

    public QuickPopup(PopupStyle style) {
        this.style = style;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return style.createShowAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return style.createDismissAnimation();
    }

    @Override
    protected Animator onCreateShowAnimator() {
        return style.createShowAnimator();
    }

    @Override
    protected Animator onCreateDismissAnimator() {
        return style.createDismissAnimator();
    }

    @Override
    public View onCreateContentView() {
        return style.createContentView();
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // The style is applied only after the base class has handled the content view, so apply
        // can rely on the view already being bound.
        applyStyle(style);
    }

    /**
     * 根据style 进行相应的修改
     */
    protected <C extends PopupStyle> void applyStyle(C style) {
        style.apply();
    }
}
