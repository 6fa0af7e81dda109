// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMConversation: a one-to-one chat with a
// user or a group chat, as seen by one client. Sending hands the message to the in-process service
// (IMService), which routes it to the receivers' message listeners.
package com.tencent.imsdk;

public class TIMConversation {

    private final TIMManager client;
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMManager client, TIMConversationType type, String peer) {
        this.client = client;
        this.type = type;
        this.peer = peer;
    }

    /**
     * The group id for a group chat, the other user's id for a one-to-one chat.
     */
    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        int code = IMService.send(client, type, peer, msg);
        IMService.reply(callBack, code, msg);
    }
}
