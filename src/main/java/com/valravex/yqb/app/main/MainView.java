/*
 * Callbacks the presenter uses to hand results to the main screen: the ad, the cart count, the
 * loaded account and live login info, plus LoadingView's loading controls.
 */
package com.valravex.yqb.app.main;

import com.valravex.yqb.common.fragment.LoadingView;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.garrilix.data.Account;
import com.garrilix.data.HomeAdvE;

public interface MainView extends LoadingView {

	void showAdv(HomeAdvE homeAdvE);
	void setCartCount(int count);
	void onAccountLoaded(Account account);
	void onLiveLoginSuccess(LoginInfo info);

}
