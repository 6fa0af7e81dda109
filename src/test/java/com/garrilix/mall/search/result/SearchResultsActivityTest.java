/*
 * Drives the search results screen under Robolectric against the server that AppTestCase starts,
 * and reads the goods it shows from the list's adapter. open builds the activity from an intent
 * carrying the word and, when the id is positive, a category id. names first settles pending
 * requests, then collects each item's commodityName. Further pages are fetched by calling the
 * fragment's onLoadMore with the refresh layout directly, and new searches are typed into the
 * page's own box.
 */
package com.garrilix.mall.search.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.data.MallGoodsItem;
import com.garrilix.mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsActivityTest extends AppTestCase {

    @Test
    public void wordMatchesNamesAndCategoriesAndPagesThrough() {
        // "三农" is the name of a category: its 23 goods on shelf, 20 a page
        SearchResultsActivity results = open("三农", 0);
        // The first page holds 20 of the category's 23 goods.
        assertEquals(20, names(results).size());
        // The results fragment is the first fragment the activity holds; onLoadMore is called on
        // it directly instead of simulating a pull-up.
        SearchResultsListFragment list = (SearchResultsListFragment) results.getSupportFragmentManager().getFragments().get(0);
        SmartRefreshLayout refresh = results.findViewById(R.id.swipeRefreshLayout);
        list.onLoadMore(refresh);
        List<String> all = names(results);
        // Page two adds to page one rather than replacing it: 20 + 3 = 23.
        assertEquals(23, all.size());
        assertEquals("湖南农家柴火腊肉 500g", all.get(22));
        assertTrue(!all.contains("云南高山普洱茶 357g"));

        // a new word from the page's own box replaces the list; a word of no goods shows the empty page
        EditText edit = results.findViewById(R.id.edit_search);
        edit.setText("榴莲");
        // Fires the box's editor action as the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, names(results).size());
        assertTrue(screenText(results).contains("暂无搜索到商品~"));
        // an empty word is refused with a tip and the list stays
        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // ShadowToast keeps the text of the last toast shown, so this proves the empty word raised
        // that tip.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        edit.setText("面膜");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("玻尿酸补水面膜"), names(results));
        // a word of more than a page after the empty one: the layout takes a pull-up again and the next page comes
        edit.setText("三农");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(20, names(results).size());
        // After the empty result, the layout's auto load-more must be on again, or the onLoadMore
        // below would bring nothing.
        assertTrue("load-more still off", refresh.autoLoadMore());
        list.onLoadMore(refresh);
        assertEquals(23, names(results).size());
    }

    @Test
    public void categoryTakesItsSubCategoriesAndWinsOverTheWord() {
        // The category id and the word are both passed, yet only the category's goods come back.
        SearchResultsActivity results = open("家居日用", 150);
        assertEquals(List.of("新疆长绒棉四件套 1.8m", "304不锈钢保温杯 500ml"), names(results));
        tapText(results, "价格");
        // Lets the first sort's request answer before the second tap, so the two taps are not
        // merged.
        settle();
        tapText(results, "价格");
        // After the second tap on 价格, the two goods appear in the reverse of their first order.
        assertEquals(List.of("304不锈钢保温杯 500ml", "新疆长绒棉四件套 1.8m"), names(results));
    }

    private SearchResultsActivity open(String word, int classifyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class)
                .putExtra("searchKey", word);
        // A category id of zero or less adds no extra, so the search is by word alone.
        if (classifyId > 0) intent.putExtra("commodityClassifyId", classifyId);
        return Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
    }

    private List<String> names(SearchResultsActivity results) {
        settle();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        // Each adapter item is cast to MallGoodsItem, so any other item type would throw
        // ClassCastException here.
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) names.add(((MallGoodsItem) item).commodityName);
        return names;
    }
}
