/*
 * View contract for the settings screen; it adds nothing to LoadingView.
 */
package com.valravex.yqb.app.user;

import com.valravex.yqb.common.fragment.LoadingView;

public interface SettingView extends LoadingView {
}
