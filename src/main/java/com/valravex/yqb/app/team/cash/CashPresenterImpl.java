/*
 * Makes three kinds of server call for the cash screen. loadData fetches the limit from
 * store/limitCommission through model.loadCashTip. applyCash posts money and way to
 * store/applyCommission. bindWechat runs a "wx" login and passes the openId to bindOpenId, which
 * posts it to userRegister/setUserInfo, saves openId1 on the stored account and asks the view to
 * submitCash. Each callback returns early when the view is detached, and hides the loading
 * indicator that was shown when its request started.
 */
package com.valravex.yqb.app.team.cash;

import com.valravex.yqb.app.login2.LoginCallback;
import com.valravex.yqb.app.login2.LoginManager;
import com.valravex.yqb.app.login2.ThirdPartyUser;
import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Account;
import com.garrilix.data.CashTip;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

public class CashPresenterImpl extends BasePresenter<CashView> implements CashPresenter {
    private CashTipModel model;
    /**
     * One LoginManager per presenter, used only by bindWechat.
     */
    private LoginManager authHelper;

    public CashPresenterImpl(CashTipModel model) {
        this.model = model;
        authHelper = new LoginManager();
    }

    @Override
    public void loadData() {
        mView.showLoading();
        BaseYqbServer serve = new YqbServer().path("store/limitCommission");
        model.loadCashTip(new MObserver<CashTip>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registers the subscription with the base presenter so it can be tracked
                // alongside the other requests.
                addDisposable(d);
            }

            @Override
            public void onNext(CashTip s) {
                super.onNext(s);
                // The response can arrive after the screen is gone, so the view is touched only
                // while attached.
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                mView.showCommission(s);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
            }
        }, serve);
    }

    @Override
    public void bindWechat() {
        authHelper.login("wx", new LoginCallback() {
            @Override
            public void onSuccess(Object thirdPartyUser) {
                // Only a ThirdPartyUser result leads to binding; any other result, an error or a
                // cancel does nothing, so no cash request is sent.
                if (thirdPartyUser instanceof ThirdPartyUser) {
                    String openId = ((ThirdPartyUser) thirdPartyUser).getOpenId();
                    bindOpenId(openId);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void applyCash(String money, int way) {
        mView.showLoading();
        BaseYqbServer serve = new YqbServer().path("store/applyCommission")
                .put("money", money)
                .put("way", way);
        // The anonymous TypeToken subclass keeps the generic type YqbResponse<String> for response
        // parsing.
        Type type = new TypeToken<YqbResponse<String>>() {
        }.getType();
        model.toLoadData(new MObserver<String>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                // The tip is shown before onCashSuccess clears the input and reloads the limit.
                mView.showTip("提现成功");
                mView.onCashSuccess();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (!isAttachView()) {
                    return;
                }
                // The server's message is shown as the tip before loading is hidden.
                mView.showTip(msg);
                mView.hideLoading();
            }
        }, serve, type);
    }

    /**
     * Saves the new openId1 on the server and then locally, then resumes the pending withdrawal.
     */
    public void bindOpenId(final String openId) {
        mView.showLoading();
        BaseYqbServer server = new YqbServer().path("userRegister/setUserInfo")
                .put("openId1", openId);
        Type type = new TypeToken<YqbResponse<String>>() {
        }.getType();
        model.toLoadData(new MObserver<String>(getContext()) {

            @Override
            public void onSubscribe(Disposable d) {
                // Unlike the other requests here, this subscription is not passed to
                // addDisposable.
                super.onSubscribe(d);
            }

            @Override
            public void onNext(String userInfo) {
                super.onNext(userInfo);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                // The account is updated only after the server accepts the openId, and it is saved
                // before submitCash, so later taps on cash skip binding.
                Account account = AccountManager.get().getAccount();
                account.setOpenId1(openId);
                AccountManager.get().saveAccount(account);
                mView.submitCash();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (!isAttachView()) {
                    return;
                }
                // On failure openId1 stays empty, so the next tap on cash starts binding again.
                mView.hideLoading();
            }
        }, server, type);

    }
}
