/*
 * Adds VodPagerFragment to MainActivity's content view with commitNow and marks it user-visible by
 * hand. It then polls until the column tabs arrive and the chosen column's list fills. list()
 * finds a column's child list fragment by column id. The tap on a replay is checked through the
 * player intent's list and position.
 */
package com.valravex.yqb.app.main.vod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.data.TxLiveModel;
import com.google.android.material.tabs.TabLayout;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * The replays page: no screen of the app hosts VodPagerFragment, so it is put on the main screen
 * as a tab page would be: its column tabs list each column's replays, and one opens as a replay.
 */
public class VodPagerFragmentTest extends AppTestCase {

    @Test
    public void columnsListTheirReplays() {
        logIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        VodPagerFragment vod = new VodPagerFragment();
        // commitNow adds the fragment at once, so its view exists for the lines below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, vod).commitNow();
        // No pager sets the hint here, so the test sets it itself. The tabs are then awaited
        // rather than read at once.
        vod.setUserVisibleHint(true);
        settle();
        TabLayout tabs = vod.getView().findViewById(R.id.indicator);
        // One tab per column; index 2 is the third column.
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("美妆穿搭", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        // The third tab's list belongs to column id "3" and is looked up after select().
        RecyclerView list = list(vod, "3");
        // That column holds two replays.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // newest first
        String text = screenText(main);
        assertEquals(true, text.indexOf("四件套选购指南") < text.indexOf("洁面乳测评合集"));

        tapText(list, "洁面乳测评合集");
        Intent room = shadowOf(main).getNextStartedActivity();
        // position indexes playerInfos; the entry there must be the tapped replay, played as VOD.
        TxLiveModel model = ((ArrayList<TxLiveModel>) room.getSerializableExtra("playerInfos")).get(room.getIntExtra("position", -1));
        assertEquals("20005", model.liveId);
        assertEquals(TxPlayConstants.TYPE_VOD, model.playType);
    }

    private static RecyclerView list(VodPagerFragment vod, String column) {
        for (Fragment f : vod.getChildFragmentManager().getFragments()) {
            // The column id is compared as a string, so tab index 2 matches "3".
            if (f instanceof VodListFragment && column.equals(((VodListFragment) f).getLiveColumnId())) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no list of column " + column);
    }
}
