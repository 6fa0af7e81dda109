package com.valravex.yqb.common.popup;

/**
 * 延迟创建内容的弹窗：内容在第一次显示时才创建，所以子类的构造方法和字段都已完成。
 * The context is taken from the anchor, or the top activity, at that first show.
 */
public abstract class BaseLazyPopupWindow extends BasePopupWindow {

    public BaseLazyPopupWindow() {
        // There is no context yet; it comes from the anchor or the top activity at the first show.
        super(null, true);
    }
}
