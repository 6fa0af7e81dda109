/*
 * Presenter for the audit list that keeps its own typed reference to the model so it can call
 * sendRequest for submissions. Its overrides supply the list query: the /live/queryAuditApply path
 * with the view's type and the account's invite code, and the response type used to parse a page
 * of check messages. submitAudit shows loading, posts the decision, and on success tells the view
 * which row changed.
 */
package com.valravex.yqb.app.promote;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.CheckMessage;
import com.garrilix.data.base.PageBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class ShopOwnerCheckPresenterImpl extends BaseListPresenter<ShopOwnerCheckView, PageBean<CheckMessage>>  implements ShopOwnerCheckPresenter{
    private CheckAuditModel model;
    public ShopOwnerCheckPresenterImpl(CheckAuditModel model) {
        super(model);
        this.model = model;
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        return new YqbServer()
                .path("/live/queryAuditApply")
                .put("type",mView.getType())
                .put("inviteCode" , AccountManager.get().getAccount().getInviteCode());
    }

    @Override
    public Type getTypeClass() {
        return new TypeToken<YqbResponse<PageBean<CheckMessage>>>() {}.getType();
    }

    @Override
    public void submitAudit(int position, final String cause,final int audit,String userId) {
        mView.showLoading();
        BaseYqbServer param = new YqbServer()
                .path("/live/auditApply")
                .put("cause", cause)
                .put("userId", userId)
                .put("audit", audit);
        model.sendRequest(new MObserver<String>(getContext()) {
            @Override
            public void httpErrorCode(int code, String message) {
                super.httpErrorCode(code, message);
                // Each callback checks attachment first because the reply can arrive after the
                // view has detached.
                if (!isAttachView()) return;
                mView.showTip(message);
                mView.hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView()) return;
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(String response) {
                super.onNext(response);
                if (!isAttachView()) return;
                // The view gets back the position, audit and cause captured at submission, not
                // values from the response.
                mView.onAuditUpdated(position,audit,cause);
                mView.hideLoading();
            }
        }, param);
    }
}
