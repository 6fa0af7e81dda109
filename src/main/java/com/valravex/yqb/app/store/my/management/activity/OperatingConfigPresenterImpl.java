/*
 * Drives the activity settings list and its status changes. For paging, it gives the base list
 * presenter the request path with page number and size, plus the Gson type each page is parsed
 * into. updateStatus posts one activity's new isOpen value through the model's execute and keeps a
 * loading state on the view until the request ends.
 */
package com.valravex.yqb.app.store.my.management.activity;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.ActivityModel;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

/**
 * @Description: 运营配置-活动
 */
public class OperatingConfigPresenterImpl extends BaseListPresenter<OperatingConfigView, PageBean<ActivityModel>> implements OperatingConfigPresenter {

    /**
     * Typed as the concrete class because execute exists only there.
     */
    OperatingConfigModelImpl model;

    public OperatingConfigPresenterImpl(OperatingConfigModelImpl model) {
        super(model);
        this.model = model;
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        return new YqbServer()
                .path("discount/setting/list")
                .put("current", pageIndex)
                .put("size", pageSize);
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the full generic type
        // YqbResponse<PageBean<ActivityModel>> at runtime, which a plain class literal would lose.
        return new TypeToken<YqbResponse<PageBean<ActivityModel>>>() {
        }.getType();
    }

    @Override
    public void updateStatus(int id, int isOpen) {
        mView.showLoading();
        BaseYqbServer server = new YqbServer()
                .path("discount/setting/update")
                .put("id", id)
                .put("isOpen", isOpen);
        model.execute(new MObserver<String>(getContext()) {

            @Override
            public void httpErrorCode(int code, String message) {
                super.httpErrorCode(code, message);
                // The view may have been detached while the request ran, so each callback checks
                // isAttachView before touching mView.
                if (!isAttachView()) return;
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
                // Registers the subscription with the presenter's own disposable tracking.
                addDisposable(d);
            }

            @Override
            public void onNext(String response) {
                super.onNext(response);
                if (!isAttachView()) return;

                mView.hideLoading();
            }
        }, server);
    }
}
