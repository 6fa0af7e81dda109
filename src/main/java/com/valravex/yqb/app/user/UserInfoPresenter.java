/*
 * Upload presenter contract plus a profile update that takes four optional fields.
 */
package com.valravex.yqb.app.user;

import com.valravex.yqb.common.upload.UploadPresenter;

public interface UserInfoPresenter extends UploadPresenter<UserInfoView> {
    void updateUserInfo(String file, String sex, String name, String signature);
}
