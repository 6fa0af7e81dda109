/*
 * View contract for the payment popup, needing only the loading callbacks from LoadingView.
 */
package com.valravex.yqb.app.apply.popup;

import com.valravex.yqb.common.fragment.LoadingView;

public interface ApplyPayView extends LoadingView {
}
