/*
 * Checks live search from two entry points: the live tab's search icon and a link carrying a name
 * parameter. Each test builds SearchListActivity from the intent that was started. Queries go
 * through search, which sets the box text and fires the search editor action. Results are read
 * through list, which finds the RecyclerView of the SearchListFragment1 attached to the screen.
 */
package com.valravex.yqb.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.data.TxLiveModel;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.common.util.ActivityNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The live tab's search box searches rooms and hosts. */
public class LiveSearchTest extends AppTestCase {

    @Test
    public void searchBoxFindsRoomsOfHostAndOpensOne() {
        logIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tapText(main.findViewById(R.id.tab_group), "益播");
        settle();
        main.findViewById(R.id.iv_search_bg).performClick();
        // Robolectric only records the started intent, so the test builds the search screen from
        // that same intent itself.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), open.getComponent().getClassName());
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class, open).setup().get();

        // an empty search asks for words and sends nothing
        search(search, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(search).getAdapter().getItemCount());

        // the host's name finds her living room first, then her replays
        search(search, "小雅");
        waitUntil(() -> list(search).getAdapter().getItemCount() == 3);
        String text = screenText(search);
        // Compares positions in the screen text, so the live room must come before the replay. The
        // text doubles as the failure message.
        assertTrue(text, text.indexOf("夏日补水护肤课堂\n小雅美妆\n直播中") < text.indexOf("四件套选购指南\n小雅美妆\n回放"));
        assertFalse(text, text.contains("赣南果园"));

        // Tapping a replay starts the player with an ArrayList of TxLiveModel in its playerInfos
        // extra. Its first entry is the tapped room, played as VOD.
        tapText(search, "四件套选购指南");
        Intent room = shadowOf(search).getNextStartedActivity();
        assertEquals(TxPlayActivity.class.getName(), room.getComponent().getClassName());
        TxLiveModel model = ((ArrayList<TxLiveModel>) room.getSerializableExtra("playerInfos")).get(0);
        assertEquals("20004", model.liveId);
        assertEquals(TxPlayConstants.TYPE_VOD, model.playType);
    }

    @Test
    public void linkWithNameSearchesAtOnceAndNothingFoundShowsNoRooms() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // No login happens in this test. The started intent is polled from the application's
        // shadow and kept in a one-element array, because a lambda cannot assign a local variable.
        ActivityNavigator.navigateToUri(Uri.parse("/app/page/search?name=大米"));
        Intent[] open = new Intent[1];
        waitUntil(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class, open[0]).setup().get();
        // The link's name fills the search box and runs the search without any key press, giving
        // one result.
        waitUntil(() -> list(search).getAdapter().getItemCount() == 1);
        assertEquals("大米", ((EditText) search.findViewById(R.id.edt_search)).getText().toString());
        assertTrue(screenText(search).contains("五常大米溯源之旅"));

        // A query that matches nothing empties the list again.
        search(search, "没有这个直播间");
        settle();
        assertEquals(0, list(search).getAdapter().getItemCount());
    }

    private static void search(SearchListActivity search, String words) {
        EditText edit = search.findViewById(R.id.edt_search);
        edit.setText(words);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the box's editor action handling the
        // way the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Scans the screen's fragments for a SearchListFragment1 and returns its recyclerView. If none
     * is attached, it fails with an AssertionError.
     */
    private static RecyclerView list(SearchListActivity search) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchListFragment1) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no search list");
    }
}
