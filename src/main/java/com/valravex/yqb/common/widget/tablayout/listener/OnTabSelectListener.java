package com.valravex.yqb.common.widget.tablayout.listener;

/**
 * Tab click callbacks of the tab layouts.
 */
public interface OnTabSelectListener {

    /**
     * A tab other than the current one was clicked and is now selected.
     */
    void onTabSelect(int position);

    /**
     * The current tab was clicked again.
     */
    void onTabReselect(int position);
}
