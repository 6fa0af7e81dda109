/*
 * Callback contract for the IM events of one live room. Most of its methods are fed by
 * YQBIMEventListener: connection state, forced logout and expired signature, raw message batches
 * and group tips, decoded member enter and exit, text and custom group messages, and each step of
 * a PK exchange (incoming request, success of our own request, accept, reject, quit). Group IDs
 * passed to the text and custom message callbacks have already been matched against the room's
 * group, and an empty ID is replaced by it.
 */
package com.valravex.yqb.app.txplayer.room;

import com.valravex.yqb.lvb.liveroom.model.UserInfo;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息回调接口<br>
 * IMSDK 相关事件通知
 *
 */
public interface TxWinViewListener {
    // 重连成功
    void onConnected();

    // 断开连接
    void onDisconnected(int code, String desc);

    void onNewMessages(List<TIMMessage> msgs);

    void onForceOffline();

    void onUserSigExpired();

    void onGroupTipsEvent(TIMGroupTipsElem elem);

    void onGroupDestroyed(String groupID);

    void onGroupCustomMessage(String groupID, String sender, String data);
    /**
     * userInfo is parsed from the JSON payload of a custom element, and data is the text element
     * that follows it in the same message.
     */
    void onGroupTextMessage(String groupID, String sender, UserInfo userInfo, String data);
    void onGroupMemberEnter(String groupID, AudienceInfo info);
    void onGroupMemberExit(String groupID,ArrayList<TIMUserProfile> users);
    void onC2CCustomMessage(String sender, String seq, String userAction);

    /**
     * Also called with a timeout text in the userID slot and needTimeout false when a PK request
     * gets no answer in time.
     */
    void onRequestPK(String userID, boolean needTimeout);
    void onRequestRoomPKSuccess(AnchorInfo anchorInfo);
    void onAcceptPK(AnchorInfo anchorInfo);
    void onRejectPK(String reason);
    void onQuitPK(AnchorInfo anchorInfo);
    void onRequestRoomPK(AnchorInfo anchorInfo);

    void onWifiNeedAuth(String name);
}
