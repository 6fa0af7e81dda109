package com.valravex.yqb.lvb.liveroom.listener;

import com.tencent.imsdk.TIMMessageRevokedListener;

/**
 * 消息撤回监听，注册到 TIMUserConfig
 */
public class MessageRevokedManager implements TIMMessageRevokedListener {

    private static final MessageRevokedManager instance = new MessageRevokedManager();

    public static MessageRevokedManager getInstance() {
        return instance;
    }
}
