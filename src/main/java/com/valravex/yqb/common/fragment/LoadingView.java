package com.valravex.yqb.common.fragment;

/**
 * Callbacks a screen implements so presenters can show or hide loading indicators and tips.
 */
public interface LoadingView {
    void hideLoading();

    void hidePageLoading();

    void onLoadData();

    void showLoading();

    void showLoading(CharSequence text);

    void showPageLoading();

    void showTip(CharSequence text);
}
