/*
 * Sends feedback text as a "message" parameter through the model and reports the outcome to the
 * attached view. submit shows loading, builds the request and hands the model an MObserver. The
 * error and success callbacks both hide loading only while a view is attached. Success also shows
 * a thanks tip and passes the returned String to submitSuccess.
 */
package com.valravex.yqb.app.txplayer.feedback;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> implements FeedbackContract.Presenter {

    private FeedbackModel mModel;

    public FeedbackPresenter(FeedbackModel model) {
        this.mModel = model;
    }


    @Override
    public void loadData() {
        //实现父类方法

    }

    @Override
    public void submit(String url) {
        // Loading is shown before the request starts, and each callback below that reaches an
        // attached view hides it again.
        mView.showLoading();

        BaseYqbServer server = new YqbServer()
                .path("")
                .put("message", url);

        // The TypeToken passed after the request tells the model to parse the body as a
        // YqbResponse wrapping a String.
        mModel.toLoadData(new MObserver<String>(getContext()) {
            @Override
            public void httpErrorCode(int code, String message) {
                super.httpErrorCode(code, message);
                // The response can arrive after the view has detached, so mView is left untouched
                // in that case.
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(String value) {
                // super.onNext runs first so the base observer's handling still happens even when
                // no view is attached.
                super.onNext(value);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                mView.showTip("感谢您的反馈");
                mView.submitSuccess(value);
            }
        }, server, new TypeToken<YqbResponse<String>>() {
        }.getType());

    }

}
