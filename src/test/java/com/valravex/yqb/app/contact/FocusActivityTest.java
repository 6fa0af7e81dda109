/*
 * Robolectric tests of following: the focus screen holds two FocusListFragment tabs, recommended
 * hosts and followed ones, and the fans screen lists a user's followers. Rows are found by the
 * name they show, after a forced tall layout has bound every row of these short lists. openMineTab
 * logs in only when no session exists and keeps the main controller, so each test can destroy the
 * main screen before it builds the next one. follows counts a user's rows in the backend's follows
 * array, which the assertions compare with what the screens show.
 */
package com.valravex.yqb.app.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.contact.fans.FansActivity;
import com.valravex.yqb.app.contact.focus.FocusActivity;
import com.valravex.yqb.app.contact.focus.FocusListFragment;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.common.http.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FocusActivityTest extends AppTestCase {

    /**
     * Kept so that a test can destroy the main screen once it has left it.
     */
    private ActivityController<MainActivity> mainController;
    /**
     * Saved so that a second focus screen can be built from the same intent.
     */
    private Intent focusIntent;

    @Test
    public void followChangesShowInBothListsAndTheCount() {
        FocusActivity focus = openFocusFromMineTab();
        RecyclerView recommended = list(focus, true);
        waitUntil(() -> row(recommended, "田园阿杰") != null && row(recommended, "小雅美妆") != null);
        // hosts with more fans come first: she has two, he has one; both are followed
        assertTrue(position(recommended, "小雅美妆") < position(recommended, "田园阿杰"));
        assertEquals("粉丝:2", text(row(recommended, "小雅美妆"), R.id.tv_fans_num));
        assertEquals("已关注", text(row(recommended, "田园阿杰"), R.id.btn_focus));

        row(recommended, "田园阿杰").findViewById(R.id.btn_focus).performClick();
        waitUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", text(row(recommended, "田园阿杰"), R.id.btn_focus));
        // The unfollow removed one of user 10001's two follows on the server.
        assertEquals(1, follows("10001"));

        // opened again, the followed tab holds only her
        RecyclerView followed = list(Robolectric.buildActivity(FocusActivity.class, focusIntent).setup().get(), false);
        waitUntil(() -> row(followed, "小雅美妆") != null);
        assertEquals(1, followed.getAdapter().getItemCount());

        row(recommended, "田园阿杰").findViewById(R.id.btn_focus).performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", text(row(recommended, "田园阿杰"), R.id.btn_focus));
        // Following again adds the row back to make 2; unfollowing the other host brings it down
        // to 1.
        assertEquals(2, follows("10001"));
        row(recommended, "小雅美妆").findViewById(R.id.btn_focus).performClick();
        waitUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, follows("10001"));

        // back on the mine tab, one follow is counted
        assertTrue(screenText(openMineTab("13800000001", "123456")).contains("1\n关注\n"));
    }

    @Test
    public void fansListShowsWhoFollowsMeNewestFirst() {
        MainActivity main = openMineTab("13800000003", "123456");
        main.findViewById(R.id.ly_fans_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        mainController.pause().stop().destroy();
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, next).setup().get();
        RecyclerView rows = fans.findViewById(R.id.recyclerView);
        waitUntil(() -> row(rows, "李小满") != null && row(rows, "田园阿杰") != null);
        // The follower shown first is the newest, and the time shown is the stored follow time.
        assertTrue(position(rows, "李小满") < position(rows, "田园阿杰"));
        assertEquals("2024-06-12 21:40:00", text(row(rows, "李小满"), R.id.tv_time));
    }

    @Test
    public void refusedChangeIsToldAndChangesNothing() {
        FocusActivity focus = openFocusFromMineTab();
        RecyclerView recommended = list(focus, true);
        waitUntil(() -> row(recommended, "田园阿杰") != null);
        // meanwhile the follow went away elsewhere: the unfollow is refused
        server.array("follows").remove(0);
        row(recommended, "田园阿杰").findViewById(R.id.btn_focus).performClick();
        waitUntil(() -> "取消关注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, follows("10001"));
    }

    private FocusActivity openFocusFromMineTab() {
        MainActivity main = openMineTab("13800000001", "123456");
        // The seeded user follows two hosts.
        assertTrue(screenText(main).contains("2\n关注\n"));
        main.findViewById(R.id.ly_focus_btn).performClick();
        focusIntent = shadowOf(main).getNextStartedActivity();
        mainController.pause().stop().destroy();
        return Robolectric.buildActivity(FocusActivity.class, focusIntent).setup().get();
    }

    private MainActivity openMineTab(String phone, String code) {
        // Login happens only without a session, so a later call keeps the existing session and
        // ignores the phone and code it is given.
        if (!AccountManager.get().isLogin()) logIn(phone, code);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        settle();
        tapText(main.findViewById(R.id.tab_group), "我的");
        settle();
        return main;
    }

    private RecyclerView list(FocusActivity focus, boolean recommendedTab) {
        for (Fragment f : focus.getSupportFragmentManager().getFragments()) {
            // The tab is chosen by the fragment's isRecommended flag; an AssertionError follows if
            // neither fragment matches.
            if (f instanceof FocusListFragment && ((FocusListFragment) f).isRecommended() == recommendedTab) {
                return f.requireView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no list");
    }

    /** The row showing that name, all rows laid out. */
    private static View row(RecyclerView rows, String name) {
        int at = position(rows, name);
        // Null when no row shows the name.
        return at < 0 ? null : rows.getLayoutManager().findViewByPosition(at);
    }

    private static int position(RecyclerView rows, String name) {
        // An exact 1080 by 20000 measure and layout makes the RecyclerView bind every row,
        // including rows below a normal screen; the adapter position is returned, or -1 when no
        // row shows the name.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(text(row, R.id.tv_name))) return rows.getChildAdapterPosition(row);
        }
        return -1;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int follows(String userId) {
        int n = 0;
        for (int i = 0; i < server.array("follows").size(); i++) {
            if (userId.equals(server.array("follows").get(i).getAsJsonObject().get("userId").getAsString())) n++;
        }
        return n;
    }
}
