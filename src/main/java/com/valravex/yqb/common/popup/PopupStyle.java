package com.valravex.yqb.common.popup;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;

/**
 * 弹窗样式：提供内容、动画，并在内容创建后进行修改
 */
public interface PopupStyle {

    View createContentView();

    /**
     * The four animation methods match BasePopupWindow's onCreate hooks by name and type.
     */
    Animation createShowAnimation();

    Animation createDismissAnimation();

    Animator createShowAnimator();

    Animator createDismissAnimator();

    /**
     * Called once the content view has been created.
     */
    void apply();
}
