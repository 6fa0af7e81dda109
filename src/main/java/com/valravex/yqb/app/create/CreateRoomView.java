/*
 * View callbacks for room creation: upload results from UploadView, the channel page to show as
 * labels, and the login info for the created room.
 */
package com.valravex.yqb.app.create;

import com.valravex.yqb.common.upload.UploadView;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.garrilix.data.Channel;
import com.garrilix.data.base.PageBean;

public interface CreateRoomView extends UploadView {
    void showChannels(PageBean<Channel> channels);

    void onLoginInfo(LoginInfo info);
}
