/*
 * Sends a live-stream report by calling the model's toLoadData with a request to the
 * live/reportLive path, carrying liveId and content as parameters, and parses the reply as
 * YqbResponse<String>. A successful result goes to the view's reportSuccess and an HTTP error
 * shows a failure tip; in both cases the presenter first checks that a view is still attached.
 */
package com.valravex.yqb.app.txplayer.report;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;

import java.io.File;
import java.util.List;

public class ReportPresenter extends BasePresenter<ReportContract.View> implements ReportContract.Presenter {

    private ReportModel mModel;

    public ReportPresenter(ReportModel model) {
        this.mModel = model;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void report(List<File> files, String content, String liveId) {
        // Only liveId and content are put into the request built here.
        BaseYqbServer server = new YqbServer().path("live/reportLive")
                .put("liveId", liveId).put("content", content);

        mModel.toLoadData(new MObserver<String>(getContext()) {
            //http异常
            @Override
            public void httpErrorCode(int errorCode, String msg) {
                super.httpErrorCode(errorCode, msg);
                // The request may finish after the view has detached, so mView is only used while
                // it is still attached.
                if (!isAttachView()) return;
                mView.showTip("举报失败");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }

            @Override
            public void onNext(String result) {
                super.onNext(result);
                // The same attach check guards the success path before reportSuccess is called.
                if (!isAttachView()) return;
                mView.reportSuccess(result);
            }
        }, server, new TypeToken<YqbResponse<String>>() {
        }.getType());
    }
}
