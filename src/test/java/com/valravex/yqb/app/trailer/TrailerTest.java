/*
 * Runs the trailer screens end to end under Robolectric against an in-process backend whose JSON
 * arrays (trailers, noticeReminders, rooms, shares) the tests read and edit directly. Each test
 * logs in and reaches its screen through the mine tab with openFromMine, then clicks views and
 * checks the joined screen text, toasts, popups and started intents. A click that opens a screen
 * only records an intent here, so the test takes that intent with started or
 * getNextStartedActivity, checks its target class and builds the activity itself. The helpers row
 * and buttonsOf cut list rows apart by their text, and room unpacks an intent into the live
 * player.
 */
package com.valravex.yqb.app.trailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrilix.data.Goods;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.create.goods.GoodsListActivity;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.app.trailer.details.TrailerDetailsActivity;
import com.valravex.yqb.app.trailer.list.MyTrailerListActivity;
import com.valravex.yqb.app.trailer.list.TrailerListActivity;
import com.valravex.yqb.app.trailer.popup.DateTimeSelectionPopup;
import com.valravex.yqb.app.txplayer.TxPlayConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import me.iwf.photopicker.PhotoPicker;
import standin.server.BackendServer;

/** Trailers: the host's list, creating one, details with goods and replays, reminders. */
public class TrailerTest extends AppTestCase {

    @Test
    public void hostPublishesTrailerFromServicesMenu() throws Exception {
        // Host account; the menu entry opens the host's own trailer list.
        TrailerListActivity list = openFromMine("13800000002", "888888", "直播预告", TrailerListActivity.class);
        String text = screenText(list);
        // Screen text puts each text on its own line, so the list title and the create button must
        // be neighbouring lines.
        assertTrue(text, text.contains("直播预告\n发布预告\n"));
        // Checks row order: the reserved trailer is listed above the expired one.
        assertTrue(text, text.indexOf("土鸡蛋源头直播") < text.indexOf("春茶品鉴会"));
        // reserved by a viewer: it can be started or cancelled; the expired one only deleted
        assertEquals("1人已预约\n取消预约\n开始直播\n", buttonsOf(row(list, "土鸡蛋源头直播")));
        assertEquals("0人已预约\n删除\n", buttonsOf(row(list, "春茶品鉴会")));

        list.findViewById(R.id.btn_trailer_create).performClick();
        // The create click only recorded an intent; started() takes it from the application shadow
        // and building from it runs the create screen for real.
        CreateTrailerActivity create = Robolectric.buildActivity(CreateTrailerActivity.class, started()).setup().get();
        settle();
        // The host name is filled in for the logged-in host before anything is typed.
        assertEquals("田园阿杰", ((TextView) create.findViewById(R.id.tv_host_name)).getText().toString());

        // no title: the screen says so and nothing is sent
        create.findViewById(R.id.btn_trailer_submit).performClick();
        // Refused before any confirmation popup, so no request reaches the server.
        assertEquals("填写的主题不符合", ShadowToast.getTextOfLatestToast());

        fillForm(create, "脐橙采摘直播", "果园现场 下单包邮");
        // With a full form, submit first asks for confirmation in a popup; only its confirm button
        // sends the trailer.
        create.findViewById(R.id.btn_trailer_submit).performClick();
        View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(textOf(confirm).contains("确定发布这条直播预告吗？"));
        confirm.findViewById(R.id.popup_confirm).performClick();

        // A one-slot array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] details = new Intent[1];
        waitUntil(() -> (details[0] = shadowOf(create).getNextStartedActivity()) != null);
        assertTrue(create.isFinishing());
        // The noticeId extra of the details intent is the new trailer's id on the server, which is
        // how the stored record is found.
        JsonObject t = BackendServer.findBy(server.array("trailers"), "id", details[0].getStringExtra("noticeId"));
        assertEquals("脐橙采摘直播", t.get("noticeTopic").getAsString());
        assertEquals("2", t.get("noticeType").getAsString());
        // The two goods that fillForm returned from the goods picker, in the order they were
        // given.
        assertEquals("[1001,1003]", t.get("commodityIdList").toString());
        // the picked cover, uploaded as it is (too small to need compressing)
        String cover = t.get("noticeCover").getAsString();
        assertTrue(cover, cover.startsWith(server.baseUrl() + "files/"));
        // Seven bytes, the same as the file fillForm wrote (four header bytes plus three), so the
        // server got the picked file unchanged.
        assertEquals(7, server.storedFiles.get(cover.substring((server.baseUrl() + "files/").length())).length);

        // the details show the new trailer, its goods and the host's replays
        TrailerDetailsActivity shown = Robolectric.buildActivity(TrailerDetailsActivity.class, details[0]).setup().get();
        // Goods load after the trailer itself, so the test waits for a goods name before reading
        // the whole screen.
        waitUntil(() -> screenText(shown).contains("赣南脐橙 5斤装 现摘现发"));
        text = screenText(shown);
        assertTrue(text, text.contains("脐橙采摘直播") && text.contains("果园现场 下单包邮") && text.contains("购物袋"));
        // a host is not reminded of his own trailer
        assertEquals(View.GONE, shown.findViewById(R.id.btn_trailer_live).getVisibility());
    }

    @Test
    public void pastTimeAndFullListAreRefused() throws Exception {
        // Same host entry as above; every test starts from the mine tab.
        TrailerListActivity list = openFromMine("13800000002", "888888", "直播预告", TrailerListActivity.class);
        list.findViewById(R.id.btn_trailer_create).performClick();
        CreateTrailerActivity create = Robolectric.buildActivity(CreateTrailerActivity.class, started()).setup().get();
        settle();
        fillForm(create, "脐橙采摘直播", "果园现场 下单包邮");
        // the form was left open until the chosen minute went by
        DateTimeSelectionPopup.OnDateTimeSelectedListener wheel =
                (DateTimeSelectionPopup.OnDateTimeSelectedListener) field(field(create, "dateTimePopup"), "listener");
        // Arguments are year, month, day, hour and minute as strings.
        wheel.onDateTimeSelected("2025", "01", "02", "09", "30");
        create.findViewById(R.id.btn_trailer_submit).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_confirm).performClick();
        // The refusal arrives after the confirm click, so the test waits for its toast, and the
        // form stays open.
        waitUntil(() -> "开播时间不能早于当前时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
        assertEquals(4, server.array("trailers").size() - 1);

        // three waiting trailers: no more may be published
        for (String id : new String[]{"30006", "30007"}) {
            // deepCopy keeps the added trailers from sharing one JsonObject with trailer 30001;
            // only the id differs.
            JsonObject more = BackendServer.findBy(server.array("trailers"), "id", "30001").deepCopy();
            more.addProperty("id", id);
            server.array("trailers").add(more);
        }
        // Clears earlier intents so the null check below sees only what this click started.
        shadowOf(list).clearNextStartedActivities();
        list.findViewById(R.id.btn_trailer_create).performClick();
        waitUntil(() -> "当前您的预告创建次数已满，请先开播完成现有的预告".equals(ShadowToast.getTextOfLatestToast()));
        // The limit is checked before navigating: no create screen is opened.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void viewerSetsAndCancelsRemindersAndSharesTrailer() {
        // Viewer account; its user id 10001 is what reminded() and the share scene check.
        MyTrailerListActivity mine = openFromMine("13800000001", "123456", "我的预约", MyTrailerListActivity.class);
        String text = screenText(mine);
        assertTrue(text, text.contains("我的预告\n"));
        // the live one can be entered, the waiting one only cancelled
        assertEquals("小雅美妆\n取消预告\n立即进入\n", buttonsOf(row(mine, "夏日补水护肤课堂")));
        assertEquals("小雅美妆\n取消预告\n", buttonsOf(row(mine, "新品面膜首发")));
        assertFalse(text, text.contains("土鸡蛋源头直播"));

        // a trailer's details: remind me, then cancel it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TrailerDetailsActivity.class).putExtra("noticeId", "30001");
        TrailerDetailsActivity details = Robolectric.buildActivity(TrailerDetailsActivity.class, open).setup().get();
        waitUntil(() -> screenText(details).contains("提醒我"));
        TextView remind = details.findViewById(R.id.btn_trailer_live);
        remind.performClick();
        // The button's text toggles between the remind and reminded labels, and each toggle adds
        // or removes the viewer's record in noticeReminders.
        waitUntil(() -> "已提醒".contentEquals(remind.getText()));
        assertTrue(reminded("30001", "10001"));
        remind.performClick();
        waitUntil(() -> "提醒我".contentEquals(remind.getText()));
        assertFalse(reminded("30001", "10001"));

        // the host's replays, one opens in the live room as a replay
        com.google.android.material.tabs.TabLayout tabs = details.findViewById(R.id.indicator);
        // Tab 1 is the replays tab; the trailer's own details are tab 0.
        assertEquals("精彩回放", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        waitUntil(() -> screenText(details).contains("五常大米溯源之旅"));
        tapText(details, "五常大米溯源之旅");
        // room() checks the player intent opens as VOD and returns the replay's liveId.
        assertEquals("20002", room(started(), TxPlayConstants.TYPE_VOD));

        // the trailer, which others asked to be reminded of, can be shared as a mini-program code
        ((android.view.ViewGroup) details.findViewById(R.id.m_bar_ll_right)).getChildAt(0).performClick();
        waitUntil(() -> server.array("shares").size() == 1);
        // The scene carries the trailer id and the sharer's user id 10001.
        assertEquals("pages/notice/notice?id=30001&shareId=10001",
                server.array("shares").get(0).getAsJsonObject().get("scene").getAsString());

        // cancelling a reservation in the list
        row(mine, "夏日补水护肤课堂").findViewById(R.id.btn_begin_to_live).performClick();
        assertEquals("20003", room(started(), TxPlayConstants.TYPE_LIVE));
        row(mine, "新品面膜首发").findViewById(R.id.btn_cancel_trailer).performClick();
        // Cancelling removes only that reservation; the viewer's reminder for trailer 30003
        // remains.
        waitUntil(() -> !reminded("30002", "10001"));
        assertTrue(reminded("30003", "10001"));
    }

    @Test
    public void pullOnTrailerThatFailedToLoadJustEnds() {
        // a trailer the server refuses: no tabs are built, and a pull only ends
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TrailerDetailsActivity.class).putExtra("noticeId", "39999");
        TrailerDetailsActivity details = Robolectric.buildActivity(TrailerDetailsActivity.class, open).setup().get();
        settle();
        assertEquals(0, ((com.google.android.material.tabs.TabLayout) details.findViewById(R.id.indicator)).getTabCount());
        SmartRefreshLayout refresh = details.findViewById(R.id.swipeRefreshLayout);
        // the app sets no header of its own: a plain one lets the pull run
        refresh.setRefreshHeader(new RefreshHeaderWrapper(new View(details)));
        // autoRefresh returns true only when it actually starts a pull.
        assertTrue(refresh.autoRefresh());
        // Advances the main looper one second so the refresh's posted steps run and the pull can
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // State back to None means the pull ended rather than staying in progress.
        assertEquals(RefreshState.None, refresh.getState());
    }

    /** The list row showing the title. */
    private static View row(Activity activity, String title) {
        // Only attached children are scanned, so a row scrolled out of the RecyclerView is not
        // found; matching title plus newline needs the title to end a line.
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(title + "\n")) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + title);
    }

    @Test
    public void hostStartsAndDeletesTrailersInList() {
        TrailerListActivity list = openFromMine("13800000002", "888888", "直播预告", TrailerListActivity.class);
        row(list, "春茶品鉴会").findViewById(R.id.btn_delete_trailer).performClick();
        // Row "春茶品鉴会" is trailer 30004; the delete has landed once the server no longer holds that
        // id.
        waitUntil(() -> BackendServer.findBy(server.array("trailers"), "id", "30004") == null);

        // starting a trailer's live opens a room with its goods, and the trailer is live once the push starts
        row(list, "土鸡蛋源头直播").findViewById(R.id.btn_begin_to_live).performClick();
        // room() checks the intent opens the player as a push room and returns the new room's
        // liveId.
        String liveId = room(started(), TxPlayConstants.TYPE_LIVE_PUSH);
        JsonObject room = BackendServer.findBy(server.array("rooms"), "liveId", liveId);
        assertEquals("土鸡蛋源头直播", room.get("liveName").getAsString());
        // pitch holds the trailer's goods id 1003.
        assertEquals("[1003]", room.get("pitch").toString());
        // Marks the room as living on the server so the list's next load sees the trailer as live.
        room.addProperty("state", 1);
        for (androidx.fragment.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            ((com.valravex.yqb.common.fragment.BaseMvpListFragment) f).onRefresh();
        }
        waitUntil(() -> !screenText(list).contains("春茶品鉴会"));
        // A live trailer's row shows only its reservation count, with no buttons.
        assertEquals("1人已预约\n", buttonsOf(row(list, "土鸡蛋源头直播")));
    }

    /** The room an intent into the live room opens, checked to open as the given kind. */
    private static String room(Intent open, int playType) {
        // Checks the intent targets TxPlayActivity before reading its extras.
        assertEquals(com.valravex.yqb.app.txplayer.TxPlayActivity.class.getName(), open.getComponent().getClassName());
        // playerInfos holds one model per room and position picks the one to open, defaulting to 0
        // when the extra is absent.
        com.garrilix.data.TxLiveModel model = ((ArrayList<com.garrilix.data.TxLiveModel>) open.getSerializableExtra("playerInfos"))
                .get(open.getIntExtra("position", 0));
        assertEquals(playType, model.playType);
        return model.liveId;
    }

    /** What a row shows under its title and time. */
    private static String buttonsOf(View row) {
        String text = textOf(row);
        // Skips to the line after the first ':' (the row's time), e.g. "T\n01-02
        // 09:30\n0人已预约\n删除\n" gives "0人已预约\n删除\n"; with no ':' it falls back to the first newline,
        // cutting off only the title line.
        return text.substring(text.indexOf('\n', text.indexOf(':')) + 1);
    }

    private boolean reminded(String noticeId, String userId) {
        // getAsString makes numeric and string JSON ids compare the same.
        for (JsonObject r : server.array("noticeReminders").asList().stream().map(e -> e.getAsJsonObject()).toList()) {
            if (noticeId.equals(r.get("noticeId").getAsString()) && userId.equals(r.get("userId").getAsString())) return true;
        }
        return false;
    }

    /** Logs in, opens the mine tab and taps a menu entry there. */
    private <T extends Activity> T openFromMine(String phone, String code, String entry, Class<T> cls) {
        // Logging in before MainActivity is built makes the main screen start as that user.
        logIn(phone, code);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tapText(main.findViewById(R.id.tab_group), "我的");
        settle();
        // Clears intents started earlier so started() returns the one the menu entry starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapText(main, entry);
        Intent open = started();
        assertEquals(cls.getName(), open.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, open).setup().get();
        settle();
        return activity;
    }

    /** Title, subtitle, the second column, the wheel's first time, a cover photo and two goods. */
    private void fillForm(CreateTrailerActivity create, String title, String subtitle) throws Exception {
        ((EditText) create.findViewById(R.id.et_live_theme)).setText(title);
        ((EditText) create.findViewById(R.id.et_subtitle)).setText(subtitle);
        // Picks the column by its visible text.
        tapText(create, "农家好物");
        create.findViewById(R.id.ly_time).performClick();
        // The wheel opens as a popup; its OK button keeps the time the wheel first shows.
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        wheel.getContentView().findViewById(R.id.wheel_bar_ok).performClick();
        assertFalse(((TextView) create.findViewById(R.id.tv_years)).getText().toString().contains("-"));

        File photo = new File(create.getCacheDir(), "cover.png");
        // Writes a seven-byte file whose first four bytes are the PNG signature's start.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Sets the path the add-image click below receives as the picked photo.
        PhotoPicker.setPickedPaths(Collections.singletonList(photo.getPath()));
        create.findViewById(R.id.iv_add_images).performClick();
        settle();

        create.findViewById(R.id.iv_add_goods).performClick();
        // The add-goods click opens GoodsListActivity; nothing is built from it, only a result is
        // returned.
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), pick.getComponent().getClassName());
        // Only commodityId is set on each Goods; the form needs nothing else from the picker.
        ArrayList<Goods> goods = new ArrayList<>();
        for (String id : new String[]{"1001", "1003"}) {
            Goods g = new Goods();
            g.setCommodityId(id);
            goods.add(g);
        }
        // Delivers the picker's result to the create screen as the goods list under the "goods"
        // extra.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("goods", goods));
    }

    private Intent started() {
        Intent[] next = new Intent[1];
        // Polls the application shadow, so intents started from any activity or context are found.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
