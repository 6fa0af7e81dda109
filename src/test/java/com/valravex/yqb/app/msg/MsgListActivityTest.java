/*
 * Opens the message list from the user tab's message icon. It checks which of the user's messages
 * show and in what order, and how a long list pages: 20 rows first, the rest after onLoadMore.
 */
package com.valravex.yqb.app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;

import org.junit.Test;

public class MsgListActivityTest extends AppTestCase {

    @Test
    public void messagesOfTheUserShowNewestFirst() {
        MsgListActivity list = openFromMineTab();
        waitUntil(() -> screenText(list).contains("订单YQB202406150002已发货"));
        String screen = screenText(list);
        // Both messages must be present, and the live notice must come before the order message
        // because it is newer.
        int live = screen.indexOf("您关注的主播田园阿杰正在直播\n赣南脐橙产地直发，快来直播间看看吧");
        assertTrue(screen, live >= 0 && live < screen.indexOf("订单YQB202406150002已发货"));
        // another user's message is not shown
        assertTrue(screen, !screen.contains("佣金已入账"));
    }

    @Test
    public void moreMessagesComePageByPage() {
        // Adds 23 notices for user 10001, dated days 1 to 23 of one month at the same hour, so
        // notice 23 is the newest.
        for (int i = 1; i <= 23; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("userId", "10001");
            m.addProperty("type", "1");
            m.addProperty("title", "系统通知" + i);
            m.addProperty("addTime", String.format("2024-07-%02d 10:00:00", i));
            server.array("messages").add(m);
        }
        MsgListActivity list = openFromMineTab();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A page holds 20 rows.
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        rows.measure(0, 0);
        // The newest added notice is on the first page.
        assertTrue(screenText(list).contains("系统通知23"));
        // The list's fragment is taken to be the activity's first fragment.
        MsgListFragment fragment = (MsgListFragment) list.getSupportFragmentManager().getFragments().get(0);
        fragment.onLoadMore();
        // 25 is the 23 added notices plus the user's 2 other messages, over two pages.
        waitUntil(() -> rows.getAdapter().getItemCount() == 25);
        settle();
        // Checked again after settle(), so no further page arrives beyond 25.
        assertEquals(25, rows.getAdapter().getItemCount());
    }

    private MsgListActivity openFromMineTab() {
        return openFromMineTab(R.id.iv_message, MsgListActivity.class);
    }
}
