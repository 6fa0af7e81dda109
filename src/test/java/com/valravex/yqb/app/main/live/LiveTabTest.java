/*
 * Checks the live tab of the main screen against the server's rooms, columns, trailers and
 * banners. It covers what the first column lists and in what order, what each tap opens and with
 * which extras, that logged-out taps lead to login, and how a column's list pages and refreshes.
 * openLiveTab builds MainActivity, taps the tab labelled 益播 and clears recorded starts. The
 * helpers then reach the tab's fragment, its visible column list and that list's items. Starts
 * made through a route arrive later and are polled by routed(), while direct starts are read at
 * once by nextStarted().
 */
package com.valravex.yqb.app.main.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.data.TxLiveModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.app.main.live.home.HomeLivePagerFragment;
import com.valravex.yqb.app.team2.my.MyTeamActivity;
import com.valravex.yqb.app.trailer.details.TrailerDetailsActivity;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.app.web.WebViewAppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The live tab and its replays: columns, banner, trailers, brands and the live lists per column. */
public class LiveTabTest extends AppTestCase {

    @Test
    public void liveTabShowsColumnsRoomsTrailersAndOpensThem() throws Exception {
        logIn("13800000001", "123456");
        MainActivity main = openLiveTab();
        View tab = liveTab(main);
        String text = textOf(tab);
        assertTrue(text, text.contains("精选\n农家好物\n美妆穿搭\n"));
        // the first column: living rooms (most liked first), then its replay
        assertTrue(text, text.indexOf("夏日补水护肤课堂") < text.indexOf("赣南果园 脐橙采摘现场"));
        // The replay follows the living rooms, and the other column's replay is absent from this
        // one.
        assertTrue(text, text.indexOf("赣南果园 脐橙采摘现场") < text.indexOf("四件套选购指南"));
        assertFalse(text, text.contains("洁面乳测评合集"));
        // Counted through the adapter, so trailers scrolled off screen count too.
        assertEquals(3, ((RecyclerView) tab.findViewById(R.id.view_trailer).findViewById(R.id.list_home_trailer)).getAdapter().getItemCount());
        assertTrue(text, text.contains("品牌团队\n好店推荐\n直播搜索\n"));

        // the banner opens what its link names
        RecyclerView banner = find(tab.findViewById(R.id.iv_banner), RecyclerView.class);
        // The banner's first child is tapped. Its link goes through a route, so routed() waits for
        // the start.
        banner.getChildAt(0).performClick();
        Intent web = routed();
        assertEquals(WebViewAppActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(served("h5/618"), web.getStringExtra("webUrl"));
        // fetch() loads the URL from the server, so the page the banner names must really be
        // served there.
        assertTrue(new String(fetch(web.getStringExtra("webUrl")), StandardCharsets.UTF_8).contains("<h1>618直播狂欢节</h1>"));

        // a replay opens the live room as a replay, with the column's rooms to swipe through
        tapText(tab, "四件套选购指南");
        Intent room = nextStarted();
        assertEquals(TxPlayActivity.class.getName(), room.getComponent().getClassName());
        // playerInfos holds the column's rooms and position picks the tapped one. Item 0 plays
        // live while the tapped replay plays as VOD, so one list mixes both kinds.
        ArrayList<TxLiveModel> infos = (ArrayList<TxLiveModel>) room.getSerializableExtra("playerInfos");
        int position = room.getIntExtra("position", -1);
        assertEquals("20004", infos.get(position).liveId);
        assertEquals(TxPlayConstants.TYPE_VOD, infos.get(position).playType);
        assertEquals(TxPlayConstants.TYPE_LIVE, infos.get(0).playType);

        // another column shows its own rooms
        tapText(tab, "美妆穿搭");
        // The column switch loads that column's rooms, so settle() runs before the text is read
        // again.
        settle();
        text = textOf(tab);
        assertTrue(text, text.contains("洁面乳测评合集"));

        // a trailer opens its details, a brand entry the page its link names
        ((RecyclerView) tab.findViewById(R.id.list_home_trailer)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Adapter position 1 is the second trailer, whose noticeId is 30002.
        Intent details = nextStarted();
        assertEquals(TrailerDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("30002", details.getStringExtra("noticeId"));
        tapText(tab, "品牌团队");
        // The brand entry also goes through a route, as the banner does.
        assertEquals(MyTeamActivity.class.getName(), routed().getComponent().getClassName());
    }

    @Test
    public void loggedOutTapsOpenLogin() {
        MainActivity main = openLiveTab();
        View tab = liveTab(main);
        // The room and the brand entry each route to login. The search box below starts login
        // directly, so its start is read without waiting.
        for (String text : new String[]{"夏日补水护肤课堂", "品牌团队"}) {
            tapText(tab, text);
            assertEquals(text, LoginActivity.class.getName(), routed().getComponent().getClassName());
        }
        tab.findViewById(R.id.iv_search_bg).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void columnListPagesAndRefreshes() {
        JsonArray rooms = server.array("rooms");
        // The 25 copies of the first room get ids 21000 to 21024, praise falling from 1000 to 976,
        // and column 2 only. Their order in the most-liked-first list is therefore fixed.
        for (int i = 0; i < 25; i++) {
            JsonObject r = rooms.get(0).getAsJsonObject().deepCopy();
            r.addProperty("liveId", String.valueOf(21000 + i));
            r.addProperty("liveName", "直播间" + i);
            r.addProperty("praise", 1000 - i);
            r.add("columnIds", new JsonArray());
            r.getAsJsonArray("columnIds").add("2");
            rooms.add(r);
        }
        MainActivity main = openLiveTab();
        View tab = liveTab(main);
        tapText(tab, "农家好物");
        settle();
        RecyclerView list = currentList(main);
        // The first page holds 20 items.
        assertEquals(20, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = tab.findViewById(R.id.swipeRefreshLayout);
        pull(main).onLoadMore(refresh);
        // The next page brings the column to 27 items: the 25 copies, the first room and the
        // column's replay.
        waitUntil(() -> list.getAdapter().getItemCount() == 27);
        // the replay comes last
        assertEquals("五常大米溯源之旅", room(list, 26).getLiveName());

        // a room that ended drops out of the living rooms on refresh
        rooms.get(0).getAsJsonObject().addProperty("state", 2);
        // Only the original first room, 20001, is ended. The copies were deep-copied before this
        // edit, so they stay live. A refresh returns to the first 20, and the next page now ends
        // at 26, one fewer than before.
        pull(main).onRefresh(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        pull(main).onLoadMore(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 26);
        // All 26 items are checked, so the ended room appears on neither page.
        for (int i = 0; i < 26; i++) assertFalse("20001".equals(room(list, i).getLiveId()));
    }

    private MainActivity openLiveTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tapText(main.findViewById(R.id.tab_group), "益播");
        settle();
        // Clears the starts recorded while the main screen and tab opened, so each test reads only
        // what its own taps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** The tab's fragment: the listener a pull gesture on its refresh layout tells at the gesture's end. */
    private static HomeLivePagerFragment pull(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeLivePagerFragment) return (HomeLivePagerFragment) f;
        }
        throw new AssertionError("live tab not shown");
    }

    /** The screen a route opens: ARouter starts it from its own thread through the main looper. */
    private Intent routed() {
        // A one-element array carries the intent out of the lambda, which cannot assign a local
        // variable.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View liveTab(MainActivity main) {
        return pull(main).getView();
    }

    /** The list of the column page shown. */
    private static RecyclerView currentList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof HomeLivePagerFragment)) continue;
            // Column pages are children of the tab's fragment, so its child manager is searched.
            // The visible hint picks the shown column among the pages the pager keeps.
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof LiveListFragment && page.getUserVisibleHint()) {
                    return find(page.getView(), RecyclerView.class);
                }
            }
        }
        throw new AssertionError("no column list shown");
    }

    private static com.garrilix.data.Room room(RecyclerView list, int position) {
        // Reads the adapter's item list rather than its views, so positions beyond the screen work
        // too. Each item is cast to Room.
        return (com.garrilix.data.Room) ((com.valravex.yqb.common.widget.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(position);
    }

    private static <T extends View> T find(View view, Class<T> cls) {
        // Depth-first: the view itself is tested first, then each child in order, and the first
        // match wins. Returns null when nothing in the tree matches.
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
