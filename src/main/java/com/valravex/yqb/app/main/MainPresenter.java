/*
 * Lists the requests MainActivity makes of its presenter, each answered through MainView.
 */
package com.valravex.yqb.app.main;

import com.valravex.yqb.common.fragment.Presenter;

public interface MainPresenter extends Presenter<MainView> {
	void loadAdv(String type);
	void loadCartCount();
	void loadUserInfo(boolean isShowProgress, boolean notifyView);
	void liveLogin();
}
