/*
 * View contract for the audit screen, adding a success callback to the loading view.
 */
package com.valravex.yqb.app.msg.check;

import com.valravex.yqb.common.fragment.LoadingView;

public interface CheckView extends LoadingView {
    void onSubmitSuccess(String s);
}
