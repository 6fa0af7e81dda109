/*
 * Sends the audit decision: submitAudit shows loading, builds a request with the reason, user id
 * and audit type, and passes an observer to the model whose callbacks report back to CheckView;
 * the subscription is handed to addDisposable so the base presenter holds it.
 */
package com.valravex.yqb.app.msg.check;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

public class CheckPresenterImpl extends BasePresenter<CheckView> implements CheckPresenter {
    private CheckModelImpl model;
    public CheckPresenterImpl(CheckModelImpl model) {
        this.model=model;
    }

    @Override
    public void submitAudit(String reason, int type,String userId) {
        mView.showLoading();
        BaseYqbServer baseYqbServer = new YqbServer()
                .path("/live/auditApply")
                .put("cause",reason)
                .put("userId",userId)
                .put("audit",type);
        model.toLoadData(new MObserver<String>(getContext()){
            @Override
            public void httpErrorCode(int code, String error) {
                super.httpErrorCode(code, error);
                // Each callback calls super first and then returns early when the view is
                // detached, so a reply arriving after the screen is gone touches no view.
                if(!isAttachView())return;
                mView.showTip(CheckPresenterImpl.this.getContext().getResources().getString(R.string.apply_review_error));
                mView.hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if(!isAttachView())return;
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                if(!isAttachView())return;
                // onSubmitSuccess finishes CheckActivity, yet hideLoading still runs after it;
                // onComplete, if it follows, calls hideLoading again.
                mView.onSubmitSuccess("");
                mView.hideLoading();
            }
        },baseYqbServer,new TypeToken<YqbResponse<String>>(){}.getType());
    }

    @Override
    public void loadData() {

    }
}
