/*
 * Presenter contract for the settings screen, adding only a server logout call.
 */
package com.valravex.yqb.app.user;

import com.valravex.yqb.common.fragment.Presenter;

public interface SettingPresenter extends Presenter<SettingView>{
    public void logout();
}
