package com.valravex.yqb.common.fragment;

/**
 * Listener with a single callback that takes no arguments and returns nothing.
 */
public interface OnBackForwardListener {
    void onBackForward();
}
