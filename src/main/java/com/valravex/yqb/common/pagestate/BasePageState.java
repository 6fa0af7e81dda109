/*
 * Abstract page state whose bind passes the view to the subclass's onBind; by default it is not
 * retryable and reports the loading, content and error codes from PageStateManager.
 */
package com.valravex.yqb.common.pagestate;

import android.view.View;

/**
 * @description 基础状态
 */
public abstract class BasePageState {

    public void bind(View view) {
        onBind(view);
    }

    /**
     * 绑定页面状态的view
     */
    public abstract void onBind(View view);

    /**
     * 是否可重试
     */
    public boolean isRetryable() {
        return false;
    }

    public int getLoadingState() {
        return PageStateManager.LOADING;
    }

    public int getContentState() {
        return PageStateManager.HAS_CONTENT;
    }

    public int getErrorState() {
        return PageStateManager.ERROR;
    }


}
