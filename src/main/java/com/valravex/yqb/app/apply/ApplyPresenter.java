/*
 * Presenter contract adding submitApply to the upload presenter; isUpdate chooses the update
 * endpoint over save.
 */
package com.valravex.yqb.app.apply;

import com.valravex.yqb.common.upload.UploadPresenter;

public interface ApplyPresenter extends UploadPresenter<ApplyView> {
    void submitApply(String inviter, int identityType, String contactName, String contactPhone, String idCardNumber,boolean isUpdate, String path);
}
