/*
 * Sends team save and update requests through the model and reports the outcome to the view; image
 * uploads come from CosUploadPresenter. Both requests post the same form fields to different
 * paths, and the update also sends the invitation code of the team being changed. Each observer
 * hands its subscription to the presenter through addDisposable. Every view call is guarded by
 * isAttachView, so a reply that arrives after the view detaches changes nothing on screen.
 */
package com.valravex.yqb.app.team2.create;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.valravex.yqb.common.upload.CosUploadPresenter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

public class CreateTeamPresenterImpl extends CosUploadPresenter<CreateTeamView>
        implements CreateTeamPresenter {

    private CreateTeamModelImpl model;

    public CreateTeamPresenterImpl(CreateTeamModelImpl model) {
        this.model = model;
    }

    // 修改战队信息
    @Override
    public void updateTeam(String invitationCode, String name, String slogan, String headUrl, String brandTitle, String brandUrl) {
        BaseYqbServer server = new YqbServer().path("live/clan/update")
                .put("invitationCode", invitationCode)
                .put("name", name)
                .put("slogan", slogan)
                .put("headImage", headUrl)
                .put("topic", brandTitle)
                .put("brandPictures", brandUrl);

        model.toLoadData(new MObserver<Object>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Passes the subscription to addDisposable, as saveTeam does for its own request.
                CreateTeamPresenterImpl.this.addDisposable(d);
            }

            @Override
            public void onNext(Object s) {
                super.onNext(s);
                // On success, loading is hidden before the view is told, and the view then closes
                // the screen with result 100.
                if (CreateTeamPresenterImpl.this.isAttachView()) {
                    CreateTeamPresenterImpl.this.getView().hideLoading();
                    CreateTeamPresenterImpl.this.getView().onUpdateSuccess();
                }
            }

            @Override
            public void httpErrorCode(int errorCode, String errorMsg) {
                // Shows the server's message and hides loading, leaving the form open so the user
                // can submit again.
                super.httpErrorCode(errorCode, errorMsg);
                if (CreateTeamPresenterImpl.this.isAttachView()) {
                    CreateTeamPresenterImpl.this.getView().showTip(errorMsg);
                    CreateTeamPresenterImpl.this.getView().hideLoading();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Also hides loading on completion, which covers a stream that ends without
                // delivering onNext.
                if (CreateTeamPresenterImpl.this.isAttachView()) {
                    CreateTeamPresenterImpl.this.getView().hideLoading();
                }
            }
        }, server, new TypeToken<YqbResponse<Object>>() {}.getType());
    }

    // 保存战队信息
    @Override
    public void saveTeam(String name, String slogan, String headUrl, String brandTitle, String brandUrl) {
        // Sends the same fields as updateTeam, minus the invitation code, to the save path;
        // success calls onCreateSuccess instead.
        BaseYqbServer server = new YqbServer().path("live/clan/save")
                .put("name", name)
                .put("slogan", slogan)
                .put("headImage", headUrl)
                .put("topic", brandTitle)
                .put("brandPictures", brandUrl);

        model.toLoadData(new MObserver<Object>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                CreateTeamPresenterImpl.this.addDisposable(d);
            }

            @Override
            public void onNext(Object s) {
                super.onNext(s);
                if (CreateTeamPresenterImpl.this.isAttachView()) {
                    CreateTeamPresenterImpl.this.getView().hideLoading();
                    CreateTeamPresenterImpl.this.getView().onCreateSuccess();
                }
            }

            @Override
            public void httpErrorCode(int errorCode, String errorMsg) {
                super.httpErrorCode(errorCode, errorMsg);
                if (CreateTeamPresenterImpl.this.isAttachView()) {
                    CreateTeamPresenterImpl.this.getView().showTip(errorMsg);
                    CreateTeamPresenterImpl.this.getView().hideLoading();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (CreateTeamPresenterImpl.this.isAttachView()) {
                    CreateTeamPresenterImpl.this.getView().hideLoading();
                }
            }
        }, server, new TypeToken<YqbResponse<Object>>() {}.getType());
    }

    /**
     * Nothing is loaded when the form opens; requests start only from updateTeam, saveTeam or an
     * upload.
     */
    @Override
    public void loadData() {
    }
}
