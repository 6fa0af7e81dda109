/*
 * Covers the search page and its results: hot words and hint, searching by the keyboard's search
 * key, sorting by price and sales, opening goods, and a search history that keeps a word once,
 * newest first. The history lives under the cache key "Hot_Key", so each test clears it first.
 * search() types a word, fires the search action and checks the started results intent. names()
 * settles and reads the goods names from the results adapter.
 */
package com.garrilix.mall.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.data.MallGoodsItem;
import com.garrilix.mall.R;
import com.garrilix.mall.details.GoodsDetailsActivity;
import com.garrilix.mall.search.result.SearchResultsActivity;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.common.util.CacheManager;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

public class SearchPageActivityTest extends AppTestCase {

    /** The history is kept in the app's cache, which outlives one test. */
    @Before
    public void noHistory() {
        // Without this, words searched in one test would show in the next test's history.
        CacheManager.getInstance().remove("Hot_Key");
    }

    @Test
    public void searchFromHomeListsSortsAndOpensGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tv_search).performClick();
        SearchPageActivity search = Robolectric.buildActivity(SearchPageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        // The page starts with the hot words, followed by a ranked list with search counts.
        assertTrue(screenText(search).startsWith("搜索发现\n赣南脐橙\n补水面膜\n五常大米\n四件套\n1\n赣南脐橙\n热\n12840次搜索\n2\n补水面膜\n"));
        // The first hot word becomes the input's hint.
        assertEquals("赣南脐橙", ((EditText) search.findViewById(R.id.edit_search)).getHint().toString());

        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, search(search, "苹果")).setup().get();
        assertEquals(List.of("陕西洛川红富士苹果 5斤", "新疆阿克苏冰糖心苹果 8斤"), names(results));
        tapText(results, "价格");
        settle();
        // The first tap on 价格 reverses the order, and a second tap restores it.
        assertEquals(List.of("新疆阿克苏冰糖心苹果 8斤", "陕西洛川红富士苹果 5斤"), names(results));
        tapText(results, "价格");
        settle();
        assertEquals(List.of("陕西洛川红富士苹果 5斤", "新疆阿克苏冰糖心苹果 8斤"), names(results));
        tapText(results, "销量");
        settle();
        assertEquals(List.of("新疆阿克苏冰糖心苹果 8斤", "陕西洛川红富士苹果 5斤"), names(results));
        tapText(results, "新疆阿克苏冰糖心苹果 8斤");
        Intent details = shadowOf(results).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1107", details.getStringExtra("commodityId"));
        // the word was searched once (sorting is not a new search)
        assertEquals(1, BackendServer.findBy(server.array("searches"), "title", "苹果").get("count").getAsInt());
    }

    @Test
    public void historyKeepsLastWordsFirstAndClears() {
        ActivityController<SearchPageActivity> page = Robolectric.buildActivity(SearchPageActivity.class).setup();
        SearchPageActivity search = page.get();
        settle();
        EditText edit = search.findViewById(R.id.edit_search);
        // an empty word is refused with a tip and opens nothing
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty word shows a tip and leaves the history title hidden.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(View.GONE, search.findViewById(R.id.tv_search_history_title).getVisibility());

        search(search, "大米");
        search(search, "面膜");
        search(search, "大米");
        // a hot word tapped is searched too
        RecyclerView hot = search.findViewById(R.id.list_search);
        hot.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("补水面膜", shadowOf(search).getNextStartedActivity().getStringExtra("searchKey"));
        // Four searches give three labels: the repeated 大米 appears once, and the tapped hot word
        // is newest, so it is first.
        assertEquals("补水面膜\n大米\n面膜\n", labels(search));

        // kept when the page is left and opened again
        page.pause().stop().destroy();
        page = Robolectric.buildActivity(SearchPageActivity.class).setup();
        settle();
        assertEquals("补水面膜\n大米\n面膜\n", labels(page.get()));
        page.get().findViewById(R.id.iv_history_delete).performClick();
        // Clearing hides the history block at once.
        assertEquals(View.GONE, page.get().findViewById(R.id.fl_search_history).getVisibility());
        page.pause().stop().destroy();
        page = Robolectric.buildActivity(SearchPageActivity.class).setup();
        // After clearing, a freshly opened page shows no history title.
        assertEquals(View.GONE, page.get().findViewById(R.id.tv_search_history_title).getVisibility());
    }

    /** Types the word and presses the keyboard's search key: the results page for it is started. */
    static Intent search(SearchPageActivity search, String word) {
        EditText edit = search.findViewById(R.id.edit_search);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), next.getComponent().getClassName());
        // The results intent carries the typed word as its search key.
        assertEquals(word, next.getStringExtra("searchKey"));
        return next;
    }

    private String labels(SearchPageActivity search) {
        StringBuilder sb = new StringBuilder();
        android.view.ViewGroup history = search.findViewById(R.id.fl_search_history);
        // Each history label's text is followed by a newline, so the result always ends with "\n"
        // when any label exists.
        for (int i = 0; i < history.getChildCount(); i++) sb.append(((android.widget.TextView) history.getChildAt(i)).getText()).append('\n');
        return sb.toString();
    }

    private List<String> names(SearchResultsActivity results) {
        // Settling first lets the results or the re-sorted list arrive before reading.
        settle();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) names.add(((MallGoodsItem) item).commodityName);
        return names;
    }
}
