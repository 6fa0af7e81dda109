/*
 * Profile presenter that inherits upload handling from CosUploadPresenter and adds a profile
 * update request. updateUserInfo posts all four fields to the set-info path through UserInfoModel.
 * Its observer hands the subscription to the presenter and hides loading on error and on
 * completion, also showing the error message as a tip. On success it builds a map of only the
 * non-null arguments, under the keys the activity reads, and passes it to the view.
 */
package com.valravex.yqb.app.user;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.valravex.yqb.common.upload.CosUploadPresenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import com.google.gson.reflect.TypeToken;
public class UserInfoPresenterImpl extends CosUploadPresenter<UserInfoView> implements UserInfoPresenter {

    private UserInfoModel model;

    public UserInfoPresenterImpl(UserInfoModel m) {
        model = m;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void updateUserInfo(final String files, final String sex, final String nickname, final String signature) {
        // All four fields go into the request whether null or not. The request key is "files",
        // while the map reported to the view uses "file".
        BaseYqbServer server = new YqbServer().path("userRegister/setUserInfo")
                .put("files", files).put("sex", sex).put("nickname", nickname).put("signature", signature);
        model.toLoadData(new MObserver<String>(getContext()) {
                             @Override
                             public void httpErrorCode(int code, String msg) {
                                 super.httpErrorCode(code, msg);
                                 // Each callback checks isAttachView first, so mView is not
                                 // touched once the view has detached.
                                 if (!isAttachView())
                                     return;
                                 mView.hideLoading();
                                 mView.showTip(msg);
                             }

                             @Override
                             public void onComplete() {
                                 super.onComplete();
                                 if (!isAttachView())
                                     return;
                                 mView.hideLoading();
                             }

                             @Override
                             public void onSubscribe(Disposable d) {
                                 super.onSubscribe(d);
                                 // The Disposable is passed to the presenter's addDisposable so
                                 // the subscription is held alongside the presenter's others.
                                 UserInfoPresenterImpl.this.addDisposable(d);
                             }

                             @Override
                             public void onNext(String s) {
                                 super.onNext(s);
                                 if (!isAttachView())
                                     return;
                                 // The response string is not read, and success is reported as
                                 // exactly the fields that were sent. For example,
                                 // updateUserInfo(null, "2", null, null) yields {sex=2}.
                                 Map<String, String> forms = new HashMap<>();
                                 if (files != null) {
                                     forms.put("file", files);
                                 }
                                 if (sex != null) {
                                     forms.put("sex", sex);
                                 }
                                 if (nickname != null) {
                                     forms.put("nickname", nickname);
                                 }
                                 if (signature != null) {
                                     forms.put("signature", signature);
                                 }
                                 mView.hideLoading();
                                 mView.onUserInfoUpdated(forms);
                             }
                         }, server,
                new TypeToken<YqbResponse<String>>() {
                }.getType());
    }
}
