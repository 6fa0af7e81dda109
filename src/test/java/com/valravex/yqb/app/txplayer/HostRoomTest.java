/*
 * Drives a host's push room through a PK with a second host and then the feedback page shown after
 * closing it. hostGoesLive sets the other host live and returns his TIMManager, and the messages
 * his client receives are collected in the given list. invite opens the PK list and reads the JSON
 * command he gets from the newest message; answer makes him reply with a custom one-to-one message
 * to host 10002. The server's mixStreams array records the mixing that an accepted PK asks for.
 */
package com.valravex.yqb.app.txplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.app.trailer.list.TrailerListActivity;
import com.valravex.yqb.app.txplayer.dialog.pk.PkListDialog;
import com.valravex.yqb.app.txplayer.feedback.FeedbackActivity;
import com.valravex.yqb.lvb.liveroom.im.MessageInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The host's own push room: a PK with another living host, then the feedback page after closing. */
public class HostRoomTest extends LiveRoomTestCase {

    @Test
    public void hostInvitesAnotherHostToPkThenLeavesFeedback() {
        List<TIMMessage> other = new ArrayList<>();
        // The other host lives in room 20003; his received messages pile up in other.
        TIMManager otherHost = hostGoesLive("10003", "20003", other);
        // Reaches the push room the way a host does, through his trailer list.
        TxPlayActivity room = openHostRoom();

        // the PK list shows the other living host; a tap invites him, who refuses
        JsonObject request = invite(room, other);
        assertEquals("start", request.get("action").getAsString());
        // userID is the inviting host, 10002.
        assertEquals("10002", request.get("userID").getAsString());
        // The reason sent with a refusal is what the inviting host sees as a toast.
        answer(otherHost, "reject", "主播拒绝了您的连麦请求");
        waitFor(() -> "主播拒绝了您的连麦请求".equals(ShadowToast.getTextOfLatestToast()));

        // invited again he accepts: the host plays his stream, and the server mixes the two rooms
        invite(room, other);
        answer(otherHost, "accept", "");
        // Acceptance makes the app ask the server to mix the streams, which adds one record.
        waitFor(() -> server.array("mixStreams").size() == 1);
        assertEquals("对方接受了您的连麦请求，开始连麦", ShadowToast.getTextOfLatestToast());
        JsonObject mix = server.array("mixStreams").get(0).getAsJsonObject();
        assertEquals("20003", mix.get("mainLiveId").getAsString());
        // The other host's room is the main stream and the inviting host's own room, from the
        // request, is mixed into it.
        assertEquals(request.get("roomID").getAsString(), mix.get("beLiveId").getAsString());
        // while in the PK a second invitation is not offered
        room.findViewById(R.id.iv_room_link).performClick();
        assertEquals("正在连麦中...", ShadowToast.getTextOfLatestToast());

        // closing the room opens the feedback page; empty feedback is asked for
        room.findViewById(R.id.iv_room_close).performClick();
        // Closing first asks for confirmation in a popup; its confirm button leaves the room.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        assertTrue(screenText(feedback).contains("田园阿杰"));
        feedback.findViewById(R.id.btn_submit).performClick();
        // An empty report is refused and the page stays open.
        assertEquals("请输入您的反馈", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edt_report)).setText("画面有点卡");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    /** Opens the PK list, waits for the other host in it and taps him: his client gets the request. */
    private static JsonObject invite(TxPlayActivity room, List<TIMMessage> other) {
        // Counting first lets the wait below see a new message, not the earlier request.
        int before = other.size();
        room.findViewById(R.id.iv_room_link).performClick();
        // Runs queued main-thread work so the PK dialog fragment is added before it is looked up.
        pump();
        View list = pkDialog(room).getDialog().getWindow().getDecorView();
        waitFor(() -> screenOf(list).contains("小雅美妆"));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        waitFor(() -> other.size() > before);
        // The newest message is the request just sent.
        JsonObject request = payload(other.get(other.size() - 1));
        assertEquals("request", request.get("type").getAsString());
        return request;
    }

    /** The other host's answer, as his app sends it one to one. */
    private static void answer(TIMManager otherHost, String result, String reason) {
        // result and reason are put into the JSON unescaped, so they must hold no double quote or
        // backslash; roomID is the other host's room.
        String json = "{\"cmd\":\"pk\",\"data\":{\"type\":\"response\",\"result\":\"" + result + "\",\"reason\":\"" + reason
                + "\",\"roomID\":\"20003\",\"accelerateURL\":\"rtmp://127.0.0.1/live/6620003\",\"timestamp\":" + System.currentTimeMillis() + "}}";
        // Sent through the other host's manager to a one-to-one conversation with host 10002, so
        // it arrives as his reply.
        otherHost.getConversation(TIMConversationType.C2C, "10002").sendMessage(MessageInfoUtil.buildC2CCustomMessage(json), sent());
    }

    /** Host 10002 from the start: the mine tab, his trailers, start one, the push room starts living. */
    private TxPlayActivity openHostRoom() {
        ActivityController<MainActivity> controller = mainAfterLogIn("13800000002", "888888");
        MainActivity main = controller.get();
        tapText(main.findViewById(R.id.tab_group), "我的");
        pump();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapText(main, "直播预告");
        TrailerListActivity trailers = Robolectric.buildActivity(TrailerListActivity.class, started()).setup().get();
        // Pauses and stops MainActivity, as it would be once the trailer list covers it.
        controller.pause().stop();
        waitFor(() -> screenText(trailers).contains("土鸡蛋源头直播"));
        RecyclerView rows = trailers.findViewById(R.id.recyclerView);
        // Clicks start on each row showing that title.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (screenOf(rows.getChildAt(i)).contains("土鸡蛋源头直播")) rows.getChildAt(i).findViewById(R.id.btn_begin_to_live).performClick();
        }
        TxPlayActivity room = Robolectric.buildActivity(TxPlayActivity.class, started()).setup().get();
        // The start button appears only after the room screen has set up, so the test waits until
        // it exists and is shown.
        waitFor(() -> room.findViewById(R.id.btn_room_start) != null && room.findViewById(R.id.btn_room_start).isShown());
        // Starting the push makes the host live, which the PK list needs.
        room.findViewById(R.id.btn_room_start).performClick();
        pump();
        return room;
    }

    private static Intent started() {
        Intent[] next = new Intent[1];
        // Polls the application shadow for the next started intent.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static DialogFragment pkDialog(TxPlayActivity room) {
        // Searches every fragment in the room, including nested ones, and fails if no PK list is
        // shown.
        DialogFragment found = find(room.getSupportFragmentManager().getFragments());
        if (found == null) throw new AssertionError("no PK list");
        return found;
    }

    private static DialogFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            // Skips a PK list that is not added or is being removed, so a dialog closed earlier is
            // never returned.
            if (f instanceof PkListDialog && f.isAdded() && !f.isRemoving()) return (DialogFragment) f;
            // Depth-first into each fragment's child fragments.
            DialogFragment found = find(f.getChildFragmentManager().getFragments());
            if (found != null) return found;
        }
        return null;
    }

    /** The PK command a one-to-one message carries. */
    private static JsonObject payload(TIMMessage msg) {
        // Takes the first element as the custom element and decodes its bytes with the default
        // charset; the command itself sits under "data".
        String json = new String(((TIMCustomElem) msg.getElement(0)).getData());
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
    }
}
