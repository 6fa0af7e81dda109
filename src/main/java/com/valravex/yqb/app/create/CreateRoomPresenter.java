/*
 * Presenter contract for room creation: upload support from UploadPresenter, plus createRoom,
 * which takes the inputs collected by the create screen.
 */
package com.valravex.yqb.app.create;

import com.valravex.yqb.common.upload.UploadPresenter;

public interface CreateRoomPresenter extends UploadPresenter<CreateRoomView> {
    void createRoom(String testSecret, String goodsIds, String columnId, String liveName, int passwordMode, String liveKey, String path);
}
