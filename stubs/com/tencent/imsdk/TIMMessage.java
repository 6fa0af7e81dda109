// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMMessage: a list of elements. Sending
// stamps it with the sender, the time (seconds) and the conversation; each receiver gets a copy
// whose conversation is the one it sees (the group, or the sender for one-to-one).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    private String sender = "";
    private long timestamp;
    private TIMConversation conversation;

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public String getSender() {
        return sender;
    }

    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void stamp(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.conversation = conversation;
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    TIMMessage receivedIn(TIMConversation conversation) {
        TIMMessage msg = new TIMMessage();
        msg.elements.addAll(elements);
        msg.sender = sender;
        msg.timestamp = timestamp;
        msg.conversation = conversation;
        return msg;
    }
}
