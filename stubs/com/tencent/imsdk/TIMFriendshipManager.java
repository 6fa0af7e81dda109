// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMFriendshipManager: here only the own
// profile (nickname and avatar) that the service shows to other users in group tips.
package com.tencent.imsdk;

import java.util.HashMap;

public class TIMFriendshipManager {

    private final TIMManager client;

    /**
     * The profile manager of another client of the in-process service (see TIMManager).
     */
    public TIMFriendshipManager(TIMManager client) {
        this.client = client;
    }

    public static TIMFriendshipManager getInstance() {
        return TIMManager.getInstance().getFriendshipManager();
    }

    /**
     * Keys are the profile tags "Tag_Profile_IM_Nick" and "Tag_Profile_IM_Image"; fields not in the
     * map keep their value.
     */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack callBack) {
        IMService.reply(callBack, IMService.modifyProfile(client.getLoginUser(), profileMap));
    }
}
