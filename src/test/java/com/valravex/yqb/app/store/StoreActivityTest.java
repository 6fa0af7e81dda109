/*
 * Exercises a host's store from two sides. A viewer unfollows the host; the host removes goods,
 * deletes a replay and switches discount activities. Results are checked on screen and in the
 * server's follows, storeGoods, rooms and discountSettings arrays. cardOf, with its recursive
 * find, locates the RecyclerView item that shows a given text. It is public because
 * ShopSelectListActivityTest uses it too.
 */
package com.valravex.yqb.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.store.my.MyUserStoreActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

public class StoreActivityTest extends AppTestCase {

    @Test
    public void viewerOpensHostStoreFromGoods() {
        logIn("13800000001", "123456");
        StoreActivity store = openStoreOfOrangeHost();
        String text = screenText(store);
        assertTrue(text.contains("田园阿杰"));
        // the viewer follows the host already, its only fan
        assertEquals("已关注", ((TextView) store.findViewById(R.id.tv_focus_btn)).getText().toString());
        assertEquals("1", ((TextView) store.findViewById(R.id.tv_fans)).getText().toString());
        // the host's chosen goods, last chosen first; the trailer still to come
        assertTrue(text.indexOf("农家散养土鸡蛋 30枚") < text.indexOf("赣南脐橙 5斤装 现摘现发"));
        assertTrue(text.contains("五常稻花香大米 10斤"));
        assertTrue(text.contains("土鸡蛋源头直播"));
        assertFalse(text.contains("春茶品鉴会"));

        // unfollow from the store: one fan less here and on the server
        store.findViewById(R.id.fy_focus_btn).performClick();
        settle();
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        // Unfollowing drops the fan count from 1 to 0 and turns the button back to 关注.
        assertEquals("0", ((TextView) store.findViewById(R.id.tv_fans)).getText().toString());
        assertEquals("关注", ((TextView) store.findViewById(R.id.tv_focus_btn)).getText().toString());
        // No follows record may still pair viewer 10001 with host 10002. Each record is joined as
        // "user>followed" so one string comparison covers both ids.
        for (com.google.gson.JsonElement f : server.array("follows")) {
            assertFalse("10001>10002".equals(f.getAsJsonObject().get("userId").getAsString() + ">"
                    + f.getAsJsonObject().get("followUserId").getAsString()));
        }
    }

    @Test
    public void hostManagesOwnStore() {
        logIn("13800000002", "888888");
        MyUserStoreActivity store = openStoreOfOrangeHost();
        String text = screenText(store);
        assertTrue(text.contains("主播"));

        // take the eggs out of the store
        View eggs = cardOf(store, "农家散养土鸡蛋 30枚");
        tapText(eggs, "删除");
        settle();
        assertFalse(screenText(store).contains("农家散养土鸡蛋 30枚"));
        // chosenOf counts the user's storeGoods records, and two are left after the delete.
        assertEquals(2, chosenOf("10002"));

        // replays: delete one through the popup
        tapTab(store, "精彩回放");
        settle();
        assertTrue(screenText(store).contains("五常大米溯源之旅"));
        cardOf(store, "五常大米溯源之旅").findViewById(R.id.btn_playback_delete).performClick();
        // The delete button opens a popup window. Robolectric's application shadow returns the
        // latest one, so its buttons can be tapped.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(textOf(popup).contains("确定要删除这场直播回放吗"));
        tapText(popup, "删除");
        settle();
        // The replay's room record is gone from the server, and the tab shows its empty-list text.
        assertNull(BackendServer.findBy(server.array("rooms"), "liveId", "20002"));
        assertTrue(screenText(store).contains("暂无精彩回放~"));

        // activities: turn the rice discount on; the tea's goods is off the shelves and stays off
        tapTab(store, "活动配置");
        settle();
        toggle(cardOf(store, "大米满减").findViewById(R.id.btn_switch));
        settle();
        // Switching the rice activity on writes isOpen 1 to its discountSettings record.
        assertEquals(1, setting(50002).get("isOpen").getAsInt());
        toggle(cardOf(store, "普洱茶秒杀").findViewById(R.id.btn_switch));
        settle();
        // isOpen staying 0 shows that switching the tea activity changed nothing on the server.
        assertEquals(0, setting(50003).get("isOpen").getAsInt());
    }

    /** A tap on the tab showing the text. */
    private static void tapTab(Activity activity, String text) {
        TabLayout tabs = activity.findViewById(R.id.indicator);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Clicks every tab whose text equals the given text, and clicks none if no tab
            // matches. contentEquals compares against the tab's CharSequence.
            if (text.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
    }

    /** A finger on the switch: pressed, then toggled. */
    private static void toggle(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    /**
     * discountSettings ids are matched as strings, so 50002 is looked up as "50002".
     */
    private JsonObject setting(int id) {
        return BackendServer.findBy(server.array("discountSettings"), "id", String.valueOf(id));
    }

    /** The list card (a child of a RecyclerView) that shows the text. */
    public static View cardOf(Activity activity, String text) {
        // Starts at the activity's decor view. When no list card shows the text, the test fails
        // with a message naming that text.
        View card = find(activity.getWindow().getDecorView(), text, null);
        if (card == null) throw new AssertionError("no card shows " + text);
        return card;
    }

    /**
     * Depth-first over visible views only, so an invisible or gone view hides its whole subtree.
     * card tracks the nearest ancestor whose parent is a RecyclerView. A matching TextView inside
     * a row returns that row. A match outside any list returns null, and the search goes on with
     * the next sibling.
     */
    private static View find(View view, String text, View card) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView) card = view;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return card;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, card);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Counts the storeGoods records whose userId matches.
     */
    private int chosenOf(String userId) {
        int n = 0;
        for (com.google.gson.JsonElement e : server.array("storeGoods")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) n++;
        }
        return n;
    }
}
