/*
 * Callbacks through which LoginPresenter reports a sent code and finished login.
 */
package com.valravex.yqb.app.login;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.Account;

public interface LoginView extends LoadingView {

    void onCodeSent();

    void onLoginSuccess(Account account);
}
