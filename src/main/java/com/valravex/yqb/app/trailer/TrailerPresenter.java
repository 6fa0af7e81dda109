/*
 * Upload presenter contract that adds a call to submit the trailer.
 */
package com.valravex.yqb.app.trailer;

import com.valravex.yqb.common.upload.UploadPresenter;

public interface TrailerPresenter extends UploadPresenter<TrailerView> {
    void submitTrailer();
}
