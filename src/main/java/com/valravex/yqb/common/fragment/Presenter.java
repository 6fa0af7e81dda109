package com.valravex.yqb.common.fragment;

import android.content.Context;

/**
 * Lifecycle a presenter offers: bind a view with context, unbind, load.
 */
public interface Presenter<V extends LoadingView> {
    void attachView(V view, Context context);

    void detachView();

    void onLoadData();
}
