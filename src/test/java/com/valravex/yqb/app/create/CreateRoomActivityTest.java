/*
 * Robolectric tests of going live. A host opens the create screen from the mine tab, and the
 * screen checks the title, cover, goods and private password before it posts the room; the player
 * screen then starts the room and ends it. A non-host who reaches the screen by its router path is
 * refused by the server. Each step builds the next activity from the intent the previous one
 * started and destroys the one left behind. Results such as the picked goods are handed back by
 * hand, and the assertions read the backend's rooms array and stored files.
 */
package com.valravex.yqb.app.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.create.goods.GoodsListActivity;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.app.main.mine.MyUserFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.common.widget.passView.PassWordLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import me.iwf.photopicker.PhotoPicker;

public class CreateRoomActivityTest extends AppTestCase {

    /**
     * Kept so that the create screen can be destroyed once the player screen is built.
     */
    private ActivityController<CreateRoomActivity> createController;

    @Test
    public void hostCreatesRoomGoesLiveAndEndsIt() throws Exception {
        CreateRoomActivity create = openCreateRoom();
        assertTrue(screenText(create).contains("农家好物"));

        // a title of three characters is refused by the screen
        ((EditText) create.findViewById(R.id.tv_live_name)).setText("脐橙园");
        // A category and a cover are chosen, so the button is enabled and the title length is what
        // the click checks.
        tapText(create, "农家好物");
        pickCover(create);
        assertTrue(create.findViewById(R.id.btn_create).isEnabled());
        create.findViewById(R.id.btn_create).performClick();
        settle();
        assertEquals("请输入4到50个字的直播标题", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.tv_live_name)).setText("脐橙园采摘直播");
        create.findViewById(R.id.iv_add_shop).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        // The goods list is built from the intent the create screen started; two items are tapped,
        // and select finishes it with a result.
        ActivityController<GoodsListActivity> goodsController = Robolectric.buildActivity(GoodsListActivity.class, pick).setup();
        GoodsListActivity goodsList = goodsController.get();
        settle();
        tapText(goodsList, "赣南脐橙 5斤装 现摘现发");
        tapText(goodsList, "农家散养土鸡蛋 30枚");
        settle();
        goodsList.findViewById(R.id.btn_select).performClick();
        assertTrue(goodsList.isFinishing());
        // The goods list's result intent is delivered to the create screen by hand before the list
        // is destroyed.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(goodsList).getResultIntent());
        goodsController.pause().stop().destroy();

        // a private room: the password must have all six digits
        create.findViewById(R.id.btn_switch).performClick();
        // Switching to a private room shows the password field and disables the create button.
        assertEquals(View.VISIBLE, create.findViewById(R.id.ly_pass).getVisibility());
        assertFalse(create.findViewById(R.id.btn_create).isEnabled());
        PassWordLayout password = create.findViewById(R.id.view_pass);
        typeDigits(password, "12345");
        create.findViewById(R.id.btn_create).performClick();
        // Five digits are too few, so the click ends at the six-digit password toast.
        assertEquals("请输入6位直播间密码", ShadowToast.getTextOfLatestToast());
        typeDigits(password, "6");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        create.findViewById(R.id.btn_create).performClick();
        waitUntil(create::isFinishing);
        JsonObject room = newestRoom();
        // The posted room carries the title, the picked goods ids as the server stored them and
        // the six-digit password.
        assertEquals("脐橙园采摘直播", room.get("liveName").getAsString());
        assertEquals("[1003,1001]", room.get("pitch").toString());
        assertEquals("123456", room.get("password").getAsString());
        // the cover went up through the upload first
        String cover = room.get("httpAddress").getAsString();
        // The cover URL minus the backend's files prefix is a key of storedFiles, so the file was
        // stored on the server.
        assertTrue(server.storedFiles.containsKey(cover.substring((server.baseUrl() + "files/").length())));
        // State 0 is the new room before the host starts it.
        assertEquals(0, room.get("state").getAsInt());

        Intent studio = shadowOf(create).getNextStartedActivity();
        createController.pause().stop().destroy();
        // the room's falling hearts: each frame moves the clock on 300 ms, so one ends in a few frames
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(300));
        assertEquals(TxPlayActivity.class.getName(), studio.getComponent().getClassName());
        ActivityController<TxPlayActivity> controller =
                Robolectric.buildActivity(TxPlayActivity.class, studio).setup();
        TxPlayActivity player = controller.get();
        // the host's own IM group is made, then the room offers to start
        waitUntil(() -> player.findViewById(R.id.btn_room_start).isShown());
        String text = screenText(player);
        // The room ID is shown as "66" followed by the liveId, e.g. "ID:6612" for liveId 12, next
        // to the host's name.
        assertTrue(text.contains("田园阿杰\n") && text.contains("ID:66" + room.get("liveId").getAsString()));
        assertTrue(text.contains("29.9") && text.contains("39.9"));
        player.findViewById(R.id.btn_room_start).performClick();
        settle();
        // Start sets the room's state on the server to 1.
        assertEquals(1, room.get("state").getAsInt());

        // the beauty panel opens over the preview
        View beautyPanel = ((ViewGroup) player.findViewById(R.id.layout_tipanel)).getChildAt(0);
        // The beauty panel is the first child of the panel layout and stays hidden until its
        // button is tapped.
        assertEquals(View.GONE, beautyPanel.getVisibility());
        player.findViewById(R.id.iv_room_beauty).performClick();
        assertEquals(View.VISIBLE, beautyPanel.getVisibility());

        // ending: the close button asks, then the room is closed and becomes a replay
        player.findViewById(R.id.iv_room_close).performClick();
        // The close button's question shows in the app's latest popup window; confirming finishes
        // the player.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.btn_confirm).performClick();
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        settle();
        // After the player is destroyed, the room's state is 3 and its videoUrl is
        // served("live/66") followed by the liveId and ".mp4", e.g. liveId 12 gives
        // ".../live/6612.mp4".
        assertEquals(3, room.get("state").getAsInt());
        assertEquals(served("live/66") + room.get("liveId").getAsString() + ".mp4", room.get("videoUrl").getAsString());
    }

    @Test
    public void roomWithoutCoverOrByNonHostIsRefused() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<MainActivity> mainController = mainOnMineTab();
        MainActivity main = mainController.get();
        // not a host: the mine tab offers to apply, not to go live
        String mine = textOf(mineTab(main));
        // User 10001 is not a host, so the mine tab shows the apply entry and has no live entry.
        assertTrue(mine.contains("申请主播"));
        assertFalse(mine.contains("我的直播"));

        // the create screen reached through its route all the same
        ARouter.getInstance().build("/app/services/live").navigation(main);
        CreateRoomActivity create = leaveFor(mainController);
        // The room count is taken first, so the refusal can be shown to add no room.
        int rooms = server.array("rooms").size();
        ((EditText) create.findViewById(R.id.tv_live_name)).setText("果园直播间");
        tapText(create, "农家好物");
        // no cover yet: the screen keeps the button off
        assertFalse(create.findViewById(R.id.btn_create).isEnabled());
        pickCover(create);
        assertTrue(create.findViewById(R.id.btn_create).isEnabled());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        create.findViewById(R.id.btn_create).performClick();
        // Only the server refuses a non-host, so the toast is polled, and afterwards neither the
        // rooms nor the screen have changed.
        waitUntil(() -> "您还不是主播，请先申请成为主播".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(rooms, server.array("rooms").size());
        assertFalse(create.isFinishing());
    }

    /** Logs the host in, opens the mine tab and taps its "我的直播" service. */
    private CreateRoomActivity openCreateRoom() {
        logIn("13800000002", "888888");
        ActivityController<MainActivity> mainController = mainOnMineTab();
        tapText(mineTab(mainController.get()), "我的直播");
        return leaveFor(mainController);
    }

    private ActivityController<MainActivity> mainOnMineTab() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        settle();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_group)).getChildAt(0)).getChildAt(3).performClick();
        settle();
        return mainController;
    }

    /** The create screen the main screen starts; the main screen is left behind. */
    private CreateRoomActivity leaveFor(ActivityController<MainActivity> mainController) {
        MainActivity main = mainController.get();
        // the router's interceptors run off the main thread before it starts the screen
        Intent next = nextStartedFrom(main);
        // Only the create screen is expected; any other start fails here before the main screen is
        // destroyed.
        assertEquals(CreateRoomActivity.class.getName(), next.getComponent().getClassName());
        // left behind (the falling hearts of the mall home would otherwise run on with every frame)
        mainController.pause().stop().destroy();
        createController = Robolectric.buildActivity(CreateRoomActivity.class, next).setup();
        settle();
        return createController.get();
    }

    private static void typeDigits(PassWordLayout password, String digits) {
        for (char c : digits.toCharArray()) {
            // Digit key codes are consecutive in KeyEvent, so '3' gives KEYCODE_0 + 3, which is
            // KEYCODE_3.
            int key = KeyEvent.KEYCODE_0 + (c - '0');
            password.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
    }

    private static View mineTab(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The fragment's root view is returned; an AssertionError follows when no mine
            // fragment is attached.
            if (f instanceof MyUserFragment) return f.getView();
        }
        throw new AssertionError("no mine tab");
    }

    private static void pickCover(CreateRoomActivity create) throws Exception {
        // A tiny temp file serves as the picked image; setPickedPaths makes the picker hand back
        // its path when the add button is clicked, and idleMain lets the screen take it.
        File cover = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        PhotoPicker.setPickedPaths(Collections.singletonList(cover.getPath()));
        create.findViewById(R.id.iv_add).performClick();
        idleMain();
    }

    private JsonObject newestRoom() {
        // Rooms are appended, so the last element is the one just created.
        return server.array("rooms").get(server.array("rooms").size() - 1).getAsJsonObject();
    }
}
