/*
 * Sends name and card number to personal/autonymAttestation through model.toLoadData. On success
 * it marks the stored account's autonym as "1" and saves it, then tells the view. On error it
 * shows the server message. loadData is empty because the form preloads nothing.
 */
package com.valravex.yqb.app.team.cash.certificate;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Account;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

public class CertificatePresenterImpl extends BasePresenter<CertificateView> implements CertificatePresenter {
    private CertificateModelImpl model;

    public CertificatePresenterImpl(CertificateModelImpl model) {
        this.model = model;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void certify(String name, String cardNum) {
        mView.showLoading();
        BaseYqbServer server = new YqbServer().path("personal/autonymAttestation")
                .put("autonym", name)
                .put("identityCard", cardNum);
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
                Account account = AccountManager.get().getAccount();
                // "1" is neither empty nor "0", so CashActivity.cash passes its certification
                // check afterwards.
                account.setAutonym("1");
                AccountManager.get().saveAccount(account);
                mView.onCertified(s);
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
                // The server's message is shown, and the form stays open for another try.
                mView.showTip(msg);
                mView.hideLoading();
            }
        }, server, type);

    }
}
