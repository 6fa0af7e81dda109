/*
 * Plays a viewer in a live room against the test server, with a host on its own IM session.
 * hostGoesLive, openRoom, waitFor, pump, text and screenOf come from LiveRoomTestCase, and
 * openRoom may also take a step that changes the server's data. The first test follows one visit:
 * the room's details, a host message through the IM group, the viewer's chat reaching host and
 * server, likes reported later, unfollowing, and the follow offer on leaving. The other two check
 * that closing works when the details fail, and that a room that has ended shows a popup that
 * sends the viewer away.
 */
package com.valravex.yqb.app.txplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.valravex.yqb.app.R;
import com.valravex.yqb.lvb.liveroom.im.MessageInfoUtil;
import com.valravex.yqb.lvb.liveroom.model.CommonJson;
import com.valravex.yqb.lvb.liveroom.model.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

public class LiveRoomTest extends LiveRoomTestCase {

    @Test
    public void watchChatLikeFollowAndLeave() {
        List<TIMMessage> atHost = new ArrayList<>();
        // Messages reaching the host's IM session are collected in atHost and checked after the
        // viewer chats in room 20003.
        TIMManager host = hostGoesLive("10003", "20003", atHost);
        TxPlayActivity room = openRoom("夏日补水护肤课堂");
        waitFor(() -> screenText(room).contains("小雅美妆"));
        pump();
        String screen = screenText(room);
        assertTrue(screen, screen.contains("ID:6620003"));
        assertTrue(screen, screen.contains("12.9w"));
        assertTrue(screen, screen.contains("已关注"));
        assertTrue(screen, screen.contains("面膜敷多久合适？"));
        // entering made the user a member, and the IM group has the viewer
        assertTrue(server.array("roomMembers").toString().contains("{\"liveId\":\"20003\",\"userId\":\"10001\""));

        // the host says something in the room
        CommonJson<UserInfo> hostLine = new CommonJson<>();
        // The host's line is a CustomTextMsg carrying the host's nickname; the text itself travels
        // in the built group message.
        hostLine.cmd = "CustomTextMsg";
        hostLine.data = new UserInfo();
        hostLine.data.nickName = "小雅美妆";
        host.getConversation(TIMConversationType.Group, "20003")
                .sendMessage(MessageInfoUtil.buildGroupCustomMessage(hostLine, "欢迎新朋友"), sent());
        waitFor(() -> screenText(room).contains("欢迎新朋友"));

        // an empty line is not sent; a real one reaches the room, the host and the server
        room.findViewById(R.id.tv_say_fix).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // Sending from an empty field only shows a toast, and the dialog stays open.
        input.findViewById(R.id.btn_send_msg).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.edt_input_msg)).setText("敏感肌能用吗");
        input.findViewById(R.id.btn_send_msg).performClick();
        assertFalse(input.isShowing());
        waitFor(() -> server.array("roomTalks").toString().contains("敏感肌能用吗"));
        pump();
        // The viewer's message reaches the host with its text as the second element. Messages with
        // a single element are skipped, so getElement(1) is never asked of them.
        assertTrue(atHost.stream().anyMatch(m -> m.getElementCount() > 1
                && "敏感肌能用吗".equals(((TIMTextElem) m.getElement(1)).getText())));
        assertTrue(screenText(room).contains("敏感肌能用吗"));

        // three likes count at once on screen and reach the server with the next report
        for (int i = 0; i < 3; i++) room.findViewById(R.id.iv_room_praise).performClick();
        // The count was 128900 before the likes and is 128903 after three, both 12.9w at one
        // decimal, so the text stays the same while the server later gets the new total.
        assertEquals("12.9w", text(room, R.id.tv_room_praise));
        // Moving the main looper on eight seconds lets the next praise report run; the server's
        // count then rises by exactly the three likes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        waitFor(() -> BackendServer.findBy(server.array("rooms"), "liveId", "20003").get("praise").getAsLong() == 128903);

        // unfollow, then leaving asks to follow again: following leaves the room
        room.findViewById(R.id.tv_room_flow).performClick();
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", text(room, R.id.tv_room_flow));
        // Unfollowing removes the viewer's follow record for host 10003 from the server.
        assertFalse(server.array("follows").toString().contains("{\"userId\":\"10001\",\"followUserId\":\"10003\""));
        room.findViewById(R.id.iv_room_close).performClick();
        pump();
        // Closing while not following does not finish the room; a popup naming the host offers to
        // follow first.
        assertFalse(room.isFinishing());
        View exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(screenOf(exit).contains("小雅美妆"));
        exit.findViewById(R.id.btn_confirm).performClick();
        // Confirming finishes the room at once, while the follow record reaches the server only
        // later, hence the wait.
        assertTrue(room.isFinishing());
        waitFor(() -> server.array("follows").toString().contains("{\"userId\":\"10001\",\"followUserId\":\"10003\""));
    }

    @Test
    public void closeLeavesARoomWhoseDetailsFailedToLoad() {
        JsonArray rooms = server.array("rooms");
        // Room 20003 is removed from the server, so its details fail to load; close must still
        // finish the room directly, without a follow prompt.
        TxPlayActivity room = openRoom("夏日补水护肤课堂", () -> rooms.remove(BackendServer.findBy(rooms, "liveId", "20003")));
        pump();
        room.findViewById(R.id.iv_room_close).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void roomThatEndedMeanwhileSendsTheViewerAway() {
        TxPlayActivity room = openRoom("夏日补水护肤课堂",
                () -> BackendServer.findBy(server.array("rooms"), "liveId", "20003").addProperty("state", 3));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(screenOf(popup).contains("主播已下播，去看看其他直播吧"));
        popup.findViewById(R.id.btn_confirm).performClick();
        assertTrue(room.isFinishing());
    }
}
