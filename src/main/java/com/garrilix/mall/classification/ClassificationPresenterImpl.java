/*
 * Drives the classification screen. loadData shows the page loading state and asks the model for
 * the classify endpoint. On success it hides the loading state and hands the list to the view; on
 * an HTTP error it only hides the loading state.
 */
package com.garrilix.mall.classification;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.MallClassificationData;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class ClassificationPresenterImpl extends BasePresenter<ClassificationView>
        implements ClassificationPresenter {

    private ClassificationModelImpl model;

    public ClassificationPresenterImpl(ClassificationModelImpl model) {
        this.model = model;
    }
    @Override
    public void loadData() {
        // With no view attached there is nowhere to show loading, so no request is made.
        if (!isAttachView())
            return;
        mView.showPageLoading();
        BaseYqbServer server = new YqbServer().path("mall/commodity/classify");
        // null is passed as the type because the model's converter already fixes the response
        // type.
        model.toLoadData(new MObserver<List<MallClassificationData>>(getContext()) {

            @Override
            public void onNext(List<MallClassificationData> data) {
                super.onNext(data);
                // The view can detach while the request is in flight, so attachment is checked
                // again before mView is touched.
                if (!isAttachView())
                    return;
                mView.hidePageLoading();
                mView.showClassifications(data);
            }

            @Override
            public void httpErrorCode(int errorCode, String msg) {
                super.httpErrorCode(errorCode, msg);
                if (!isAttachView())
                    return;
                mView.hidePageLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }
        }, server, null);
    }
}
