/*
 * Sends the two login requests through the OkGoMainModel. Each request is built with YqbServer
 * from a path plus the phone and, for login, the code. Replies come back to an MObserver, whose
 * onNext or httpErrorCode passes the result or the server message to the LoginView.
 */
package com.valravex.yqb.app.login;

import com.google.gson.reflect.TypeToken;
import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.Account;

/**
 * Phone-number login: a verification code is sent to the phone, then phone and code log in.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    private OkGoMainModel model;

    public LoginPresenter(OkGoMainModel model) {
        this.model = model;
    }

    public void sendCode(String phone) {
        BaseYqbServer server = new YqbServer().path("userRegister/sendCode")
                .put("phone", phone);
        // This request shows no loading indicator. On success the view hears only onCodeSent, and
        // on error only the server message.
        model.toLoadData(new MObserver<Object>(getContext()) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                mView.onCodeSent();
            }

            @Override
            public void httpErrorCode(int code, String message) {
                mView.showTip(message);
            }
        }, server, new TypeToken<YqbResponse<Object>>() {
        }.getType());
    }

    public void login(String phone, String code) {
        BaseYqbServer server = new YqbServer().path("userRegister/login")
                .put("phone", phone)
                .put("code", code);
        // Shown before the request and hidden in both onNext and httpErrorCode, so either outcome
        // ends it.
        mView.showLoading();
        model.toLoadData(new MObserver<Account>(getContext()) {
            @Override
            public void onNext(Account account) {
                // Stores the reply's token
                super.onNext(account);
                mView.hideLoading();
                mView.onLoginSuccess(account);
            }

            @Override
            public void httpErrorCode(int code, String message) {
                mView.hideLoading();
                mView.showTip(message);
            }
        }, server, new TypeToken<YqbResponse<Account>>() {
        }.getType());
    }

    /**
     * Empty, because requests start only from sendCode and login.
     */
    @Override
    public void loadData() {
    }
}
