/*
 * Submits the application through ApplyModel once the ID photos are uploaded, and extends
 * CosUploadPresenter for the upload side. submitApply sends the form with the joined photo URLs to
 * live/updateApply or live/saveApply, and its observer maps the answer onto onApplyResult. An
 * update always reports null, which the view handles by opening the checking page; a new
 * application reports the returned ApplyDataModel, which leads to payment.
 */
package com.valravex.yqb.app.apply;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.valravex.yqb.common.upload.CosUploadPresenter;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.ApplyDataModel;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

public class ApplyPresenterImpl extends CosUploadPresenter<ApplyView> implements ApplyPresenter {

    private ApplyModel model;

    public ApplyPresenterImpl(ApplyModel Model) {
        this.model = Model;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void submitApply(String inviter, int identityType, String contactName, String contactPhone, String idCardNumber, boolean isUpdate, String path) {
        // isUpdate true targets live/updateApply and false targets live/saveApply; files carries
        // the comma-joined photo URLs.
        BaseYqbServer server = new YqbServer().path(isUpdate ? "live/updateApply" : "live/saveApply");
        server.put("files", path);
        server.put("inviter", inviter);
        server.put("identity", identityType);
        server.put("contact", contactName);
        server.put("identityCode", idCardNumber);
        server.put("contactWay", contactPhone);
        Type type = new TypeToken<YqbResponse<ApplyDataModel>>() {
        }.getType();
        // Errors show the server message as a tip; every result path hides loading.
        MObserver<ApplyDataModel> observer = new MObserver<ApplyDataModel>(getContext()) {
            @Override
            public void httpErrorCode(int code, String message) {
                super.httpErrorCode(code, message);
                if (!isAttachView())
                    return;
                mView.hideLoading();
                mView.showTip(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView())
                    return;
                mView.hideLoading();
            }

            @Override
            public void onNext(ApplyDataModel applyDataModel) {
                super.onNext(applyDataModel);
                if (!isAttachView())
                    return;
                mView.hideLoading();
                // An update ignores the returned data and reports null; a new application passes
                // the data on.
                if (isUpdate) {
                    mView.onApplyResult(null);
                } else {
                    mView.onApplyResult(applyDataModel);
                }
            }

            @Override
            public void noData() {
                super.noData();
                mView.hideLoading();
                if (isUpdate) {
                    mView.onApplyResult(null);
                }
            }
        };
        model.toLoadData(observer, server, type);
    }
}
