/*
 * Receives IM SDK events for one live-room group, drops events that belong to another group, and
 * turns the rest into calls on a TxWinViewListener. Group tips become member enter and exit calls.
 * Custom and text message elements are decoded from JSON into text, command, member-enter or PK
 * calls, and every event is also forwarded raw. PK state is shared between onRequestRoomPKSuccess,
 * which records the target anchor and may start a response timer, and onReceivePKMessage, which
 * completes that anchor on accept and cancels the timer on accept or reject. Each override calls
 * super before forwarding.
 */
package com.valravex.yqb.app.txplayer.room;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import com.valravex.yqb.lvb.liveroom.config.TUIKitLog;
import com.valravex.yqb.lvb.liveroom.listener.IMEventListener;
import com.valravex.yqb.lvb.liveroom.model.CommonJson;
import com.valravex.yqb.lvb.liveroom.model.PKRequest;
import com.valravex.yqb.lvb.liveroom.model.PKResponse;
import com.valravex.yqb.lvb.liveroom.model.UserInfo;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.rtmp.TXLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class YQBIMEventListener extends IMEventListener {

    private TxWinViewListener listener;
    /**
     * Group this listener serves. Tips, custom text or command messages and text messages that
     * carry a different non-empty group ID are ignored, while an empty ID counts as this group.
     */
    private String mGroupID;
    /**
     * Handle of the PK-response timeout timer; accept and reject responses dispose it and set it
     * back to null so the timeout never fires.
     */
    private Disposable mDisposable;
    /**
     * Anchor targeted by the current PK. It is set by onRequestRoomPKSuccess, or by the first
     * incoming start request while it is still null, and receives the peer's stream URL and room
     * on accept.
     */
    private AnchorInfo mPKAnchorInfo = null;


    public YQBIMEventListener(String groupid, TxWinViewListener iMessage) {
        listener = iMessage;
        mGroupID = groupid;
        TUIKitLog.v("TUIKit", "YQBIMEventListener--------初始化-----");
    }

    /**
     * Decodes a PK payload, first as a request (start or stop) and otherwise as a response (accept
     * or reject), and reports it to the listener. Payloads older than 10 seconds are dropped so
     * that stale PK traffic replayed by the IM service does not reopen a dialog.
     */
    private void onReceivePKMessage(long msgTimestamp,String message)
    {
        try {
            Gson gson = new Gson();
            PKRequest pkRequest = gson.fromJson(message, PKRequest.class);
            long timestamp = msgTimestamp;
            // An IM timestamp of zero falls back to the payload's own timestamp, which is divided
            // by 1000 to get seconds, the unit of the age check below.
            if (timestamp == 0) {
                timestamp =  pkRequest.timestamp / 1000;
            }
            // Age in seconds. With the clock at 1000 s, a timestamp of 990 gives 10 and is
            // handled, while 989 gives 11 and returns.
            long distanceTime = System.currentTimeMillis() / 1000 - timestamp;
            if (distanceTime > 10) {
                return;
            }
            if (pkRequest != null && pkRequest.type.equalsIgnoreCase("request")) {
                if (pkRequest.action.equalsIgnoreCase("start")) { //收到PK请求通知
                    // Only the first start request fills the shared anchor; later requests leave
                    // it untouched while it is non-null.
                    if (mPKAnchorInfo == null) {
                        mPKAnchorInfo = new AnchorInfo(pkRequest.userID,
                                pkRequest.roomID,
                                pkRequest.userName,
                                pkRequest.userAvatar,
                                pkRequest.accelerateURL);
                    }
                    // The listener gets a fresh AnchorInfo for each request, separate from the
                    // shared mPKAnchorInfo.
                    AnchorInfo anchorInfo = new AnchorInfo(pkRequest.userID,
                            pkRequest.roomID,
                            pkRequest.userName,
                            pkRequest.userAvatar,
                            pkRequest.accelerateURL);

                    TXLog.d("", String.format("[MLVBLiveRoomImpl] 收到PK请求, UserID {%s} UserName {%s}", pkRequest.userID, pkRequest.userName));

                    if (listener != null) {
                        listener.onRequestRoomPK(anchorInfo);
                    }
                } else if (pkRequest.action.equalsIgnoreCase("stop")) {

                    TXLog.d("", String.format("[MLVBLiveRoomImpl] 对方主播停止PK, UserID {%s} UserName {%s}", pkRequest.userID, pkRequest.userName));

                    AnchorInfo anchorInfo = new AnchorInfo(pkRequest.userID,
                            pkRequest.roomID,
                            pkRequest.userName,
                            pkRequest.userAvatar,
                            pkRequest.accelerateURL);
                    if (listener != null) {
                        listener.onQuitPK(anchorInfo);
                    }
                }

                // Any request, even one with an unknown action, returns here, so the payload is
                // never reparsed as a response.
                return;
            }


            // The same JSON is read again as a response once its type is not "request".
            PKResponse pkResponse = gson.fromJson(message, PKResponse.class);
            if (pkResponse != null && pkResponse.type.equalsIgnoreCase("response")) {
                if (pkResponse.result != null) {
                    if (pkResponse.result.equalsIgnoreCase("accept")) {
                        // On accept, the anchor recorded when the request was sent gets the peer's
                        // stream URL and room ID before it is passed on.
                        mPKAnchorInfo.accelerateURL = pkResponse.accelerateURL;
                        mPKAnchorInfo.liveID = pkResponse.roomID;

                        // The pending timeout is cancelled before notifying, so an accepted
                        // request is not later reported as timed out.
                        if(mDisposable != null){
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                        if (listener != null) {
                            listener.onAcceptPK(mPKAnchorInfo);
                        }
                    } else if (pkResponse.result.equalsIgnoreCase("reject")) {
                        if(mDisposable != null){
                            mDisposable.dispose();
                            mDisposable = null;
                        }

                        if (listener != null) {
                            listener.onRejectPK(pkResponse.reason);
                        }
                    }
                }

                return;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onConnected() {
        super.onConnected();
        if (listener != null) {
            listener.onConnected();
        }
    }

    @Override
    public void onDisconnected(int i, String s) {
        super.onDisconnected(i, s);
        if (listener != null) {
            listener.onDisconnected(i, s);
        }
    }

    @Override
    public void onForceOffline() {
        super.onForceOffline();
        if (listener != null) {
            listener.onForceOffline();
        }
    }

    @Override
    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
        super.onGroupTipsEvent(elem);
        TUIKitLog.e("TUIKit", "onGroupTipsEvent, groupid:" + elem.getGroupId() + "   mGroupID:" + mGroupID + "|type:" + elem.getTipsType());
        // A tip with an empty group ID passes; only a non-empty ID that differs from mGroupID
        // stops it, and then the raw forward below does not run either.
        if (!TextUtils.isEmpty(elem.getGroupId()) && !TextUtils.equals(elem.getGroupId(), mGroupID)) {
            return;
        }
        // A join tip can list several users, and each non-null profile produces its own
        // onGroupMemberEnter call.
        if (elem.getTipsType() == TIMGroupTipsType.Join) {//有人加入
            Map<String, TIMUserProfile> profileMap = elem.getChangedUserInfo();
            if (profileMap != null && profileMap.size() > 0) {
                Iterator<Map.Entry<String, TIMUserProfile>> entries = profileMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, TIMUserProfile> entry = entries.next();
                    TIMUserProfile val = entry.getValue();
                    if (val != null) {
                        AudienceInfo info = new AudienceInfo();
                        TUIKitLog.e("TUIKit", "onGroupTipsEvent, 新人进入直播间userID:" + val.getIdentifier() + "|getNickName:" + val.getNickName());
                        info.userID = val.getIdentifier();
                        info.userName = val.getNickName();
                        info.userAvatar = val.getFaceUrl();
                        if (listener != null) {
                            listener.onGroupMemberEnter(elem.getGroupId(), info);
                        }
                    }
                }
            }
        } else if (elem.getTipsType() == TIMGroupTipsType.Quit) {//有人退出
            // A quit tip reports only its operating user, wrapped in a one-element list.
            ArrayList<TIMUserProfile> userProfiles = new ArrayList<>();
            userProfiles.add(elem.getOpUserInfo());
            if (listener != null) {
                listener.onGroupMemberExit(elem.getGroupId(),userProfiles);
            }
        }

        // Every tip that passes the group filter is also forwarded raw, including join and quit
        // tips already reported above.
        if (listener != null) {
            listener.onGroupTipsEvent(elem);
        }
    }

    @Override
    public void onNewMessages(List<TIMMessage> msgs) {
        super.onNewMessages(msgs);

        // Label used by continue to abandon the current message and move on to the next one in the
        // batch.
        messages:
        for (TIMMessage msg : msgs) {
            // Stays empty when the message has no conversation, and an empty ID is then treated as
            // this room's group.
            String groupId = "";
            TIMConversation conversation = msg.getConversation();
            if (conversation != null) {
                groupId = conversation.getPeer();
            }
            TUIKitLog.v("TUIKit", "-onNewMessages群组ID-" + groupId + "   mGroupID=" + mGroupID);

            // The index can also advance inside the loop body when a custom text command consumes
            // the element that follows it.
            for (int i = 0; i < msg.getElementCount(); ++i) {
                TIMElem elem = msg.getElement(i);

                // A message for a foreign group is skipped as a whole; the rest of the batch and
                // the final onNewMessages forward still run.
                switch (elem.getType()) {
                    case GroupSystem://群组系统消息
                        TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) elem;
                        TIMGroupSystemElemType type = groupSystemElem.getSubtype();
                        switch (type) {
                            // Group deletion is reported without a group filter, using the group
                            // ID carried by the system element.
                            case TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE: //群被解散
                                if (listener != null) {
                                    listener.onGroupDestroyed(groupSystemElem.getGroupId());
                                }
                                break;
                            case TIM_GROUP_SYSTEM_CUSTOM_INFO://自定义数据

                                byte[] data = groupSystemElem.getUserData();

                                if (data == null || data.length == 0) break;

                                String customStr = new String(data);

                                CommonJson commandJson = null;
                                try {
                                    Gson jsonParser = new Gson();
                                    commandJson = jsonParser.fromJson(customStr, new TypeToken<CommonJson<Object>>() {
                                    }.getType());

                                    if (commandJson != null && "notifyPusherChange".equals(commandJson.cmd)) {//多个主播通知

                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                        break;
                    case Custom://自定义消息

                        // The bytes are decoded with the platform default charset before JSON
                        // parsing.
                        byte[] data = ((TIMCustomElem)elem).getData();

                        if (data == null || data.length == 0) break;

                        String customStr = new String(data);

                        CommonJson commandJson = null;
                        try {
                            Gson jsonParser = new Gson();
                            // data is parsed as a generic Object so that each command can
                            // re-serialize it to JSON for its own target type.
                            commandJson = jsonParser.fromJson(customStr, new TypeToken<CommonJson<Object>>() {
                            }.getType());

                            // This break only leaves the switch, so processing goes on with the
                            // next element of the same message.
                            if (commandJson == null || commandJson.cmd == null) {
                                break;
                            }

                            if (commandJson.cmd.equalsIgnoreCase("CustomTextMsg")) {
                                if (!TextUtils.isEmpty(groupId) && !TextUtils.equals(groupId, mGroupID)) {
                                    continue messages;
                                }
                                // The text belongs to the next element. For elements [Custom,
                                // Text], i goes 0 to 1 here, the text at 1 is read, and the loop's
                                // ++i makes it 2, so the text is not handled again by the Text
                                // case.
                                i++;
                                Gson gson = new Gson();
                                String userJson = gson.toJson(commandJson.data);

                                // The command data, converted back to JSON, gives the sender's
                                // UserInfo that accompanies the text.
                                UserInfo userInfo = gson.fromJson(userJson, UserInfo.class);
                                if (userInfo != null && i < msg.getElementCount()) {
                                    elem = msg.getElement(i);
                                    String text = ((TIMTextElem) elem).getText();
                                    if (text != null) {
                                        if (listener != null) {
                                            // An empty group ID is reported as mGroupID.
                                            listener.onGroupTextMessage(TextUtils.isEmpty(groupId) ? mGroupID : groupId, msg.getSender(), userInfo, text);
                                        }
                                    }
                                }
                            } else if (commandJson.cmd.equalsIgnoreCase("linkmic") || commandJson.cmd.equalsIgnoreCase("pk")) {
                                // PK commands skip the group check and pass on the message's IM
                                // timestamp for the age test in onReceivePKMessage.
                                onReceivePKMessage(msg.timestamp(), new Gson().toJson(commandJson.data));
                            } else if (commandJson.cmd.equalsIgnoreCase("CustomCmdMsg")) {
                                if (!TextUtils.isEmpty(groupId) && !TextUtils.equals(groupId, mGroupID)) {
                                    continue messages;
                                }
                                if (listener != null) {
                                    listener.onGroupCustomMessage(TextUtils.isEmpty(groupId) ? mGroupID : groupId, msg.getSender(), new Gson().toJson(commandJson.data));
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;
                    case Text: //文本消息
                        if (!TextUtils.isEmpty(groupId) && !TextUtils.equals(groupId, mGroupID)) {
                            continue messages;
                        }
                        String txt = ((TIMTextElem) elem).getText();
                        if (txt == null || TextUtils.isEmpty(txt)) {
                            break;
                        }
                        try {
                            // Text that is not a JSON object throws JSONException and is only
                            // logged. optString returns an empty string for missing keys, so
                            // ordinary chat gives no call per element and appears only in the raw
                            // forward.
                            JSONObject json = new JSONObject(txt);
                            String yqbType = json.optString("yqbType");
                            // yqbType "1" marks a member entry sent as text. It is reported under
                            // mGroupID with userID "0", the yqbName field as name and no avatar.
                            if (TextUtils.equals(yqbType, "1")) {
                                String nickName = json.optString("yqbName");
                                AudienceInfo info = new AudienceInfo();
                                TUIKitLog.e("TUIKit", "onGroupTipsEvent, 新人进入直播间userID:" + nickName + "|getNickName:" + yqbType);
                                info.userID = "0";
                                info.userName = nickName;
                                info.userAvatar = "";
                                if (listener != null) {
                                    listener.onGroupMemberEnter(mGroupID, info);
                                }
                                break;
                            }

                            String textData = json.optString("data");
                            String platform = json.optString("platform");
                            // Texts from the wxmin or robot platforms deliver their "data" field
                            // as a custom group message.
                            if ("wxmin".equals(platform) || "robot".equals(platform)) {

                                if (listener != null) {
                                    listener.onGroupCustomMessage(TextUtils.isEmpty(groupId) ? mGroupID : groupId, msg.getSender(), textData);
                                }

                                break;
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }
            }
        }

        // The whole batch is forwarded raw after decoding, including messages skipped for another
        // group.
        if (listener != null) {
            listener.onNewMessages(msgs);
        }
    }

    @Override
    public void onRequestPK(String userID, boolean needTimeout) {
        super.onRequestPK(userID, needTimeout);
        if (listener != null) {
            listener.onRequestPK(userID, needTimeout);
        }
    }

    @Override
    public void onRequestRoomPKSuccess(TIMMessage msg, AnchorInfo anchorInfo, boolean needTimeout) {
        super.onRequestRoomPKSuccess(msg, anchorInfo, needTimeout);
        if (listener != null) {
            listener.onRequestRoomPKSuccess(anchorInfo);
        }

        if (needTimeout) {
            // 11 秒内对方未回应则按超时处理
            mDisposable = Flowable.intervalRange(0L, 11L, 0L, 1L, TimeUnit.SECONDS).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    // The timeout goes through this class's own onRequestPK, with the timeout text
                    // as userID and needTimeout false, so the listener gets it like any other
                    // request call.
                    YQBIMEventListener.this.onRequestPK("连麦请求超时，对方没有做出回应", false);
                }
            }).subscribe();
        }
        // Assigned after the timer has started, replacing any anchor left from an earlier request
        // or start message.
        mPKAnchorInfo = anchorInfo;
    }

    @Override
    public void onUserSigExpired() {
        super.onUserSigExpired();
        if (listener != null) {
            listener.onUserSigExpired();
        }
    }

    @Override
    public void onWifiNeedAuth(String s) {
        super.onWifiNeedAuth(s);
        if (listener != null) {
            listener.onWifiNeedAuth(s);
        }
    }
}
