package com.valravex.yqb.lvb.liveroom.listener;

import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * IM 事件监听，YQBImpl 把 SDK 事件转给它；子类只重写关心的回调
 */
public abstract class IMEventListener {

    /**
     * 被踢下线
     */
    public void onForceOffline() {
    }

    /**
     * 用户票据过期
     */
    public void onUserSigExpired() {
    }

    /**
     * 连接建立
     */
    public void onConnected() {
    }

    /**
     * 连接断开
     */
    public void onDisconnected(int code, String desc) {
    }

    /**
     * WIFI需要验证
     */
    public void onWifiNeedAuth(String name) {
    }

    /**
     * 群Tips事件
     */
    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
    }

    /**
     * 收到新消息
     */
    public void onNewMessages(List<TIMMessage> msgs) {
    }

    /**
     * 发起PK请求
     */
    public void onRequestPK(String userID, boolean needTimeout) {
    }

    /**
     * PK请求发送失败
     */
    public void onRequestRoomPKError(int code, String desc) {
    }

    /**
     * PK请求发送成功
     */
    public void onRequestRoomPKSuccess(TIMMessage msg, AnchorInfo anchorInfo, boolean needTimeout) {
    }
}
