/*
 * Fetches the current application record and hands it to the refused-application view. loadData
 * shows the loading indicator, builds a request to the live/queryApply path with a Gson type for
 * YqbResponse<ApplayInfo>, and lets the model run it with an MObserver. Its callbacks end the
 * loading state on success, error, empty reply and completion, and its subscription is registered
 * through addDisposable.
 */
package com.valravex.yqb.app.apply.failed;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.ApplayInfo;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

public class ApplyFailedPresenterImpl extends BasePresenter<ApplyFailedView> implements ApplyFailedPresenterInterface {
    private ApplyFailedModel model;
    public ApplyFailedPresenterImpl(ApplyFailedModel model) {
        this.model=model;
    }

    @Override
    public void loadData() {
        mView.showLoading();
        BaseYqbServer yqbServer = new YqbServer().path("live/queryApply");
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so the response
        // envelope can be parsed with ApplayInfo as its payload.
        Type type = new TypeToken<YqbResponse<ApplayInfo>>() {
        }.getType();
        model.toLoadData(new MObserver<ApplayInfo>(getContext()){
            @Override
            public void onNext(ApplayInfo applayInfo) {
                super.onNext(applayInfo);
                // The view may have been detached while the request was in flight; returning here
                // keeps the callback from touching it.
                if(!isAttachView()){
                    return;
                }
                mView.hideLoading();
                mView.showApplyInfo(applayInfo);
            }

            @Override
            public void httpErrorCode(int errCode, String msg) {
                super.httpErrorCode(errCode, msg);
                if(!isAttachView()){
                    return;
                }
                mView.hideLoading();
                mView.showTip(msg);
            }

            @Override
            public void noData() {
                super.noData();
                if(!isAttachView()){
                    return;
                }
                mView.hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        },yqbServer,type);
    }
}
