/*
 * Drives the category screen opened from the main screen's tab. The first test covers the category
 * tree it renders, how a tapped top category is marked, and how a subcategory opens search results
 * for its id. The second test adds a category with no goods to the server data and expects the
 * empty-results text. openFromHome gives each test a freshly built category screen.
 */
package com.garrilix.mall.classification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.mall.R;
import com.garrilix.mall.search.SearchPageActivity;
import com.garrilix.mall.search.result.SearchResultsActivity;
import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MallClassificationActivityTest extends AppTestCase {

    @Test
    public void categoryTreeOpensEachCategorysGoods() {
        MallClassificationActivity classification = openFromHome();
        String text = screenText(classification);
        // The text lists the three top categories first, then each top category again followed by
        // its subcategories.
        assertTrue(text, text.contains("三农产品\n美妆个护\n家居日用\n三农产品\n新鲜水果\n粮油米面\n美妆个护\n面部护理\n家居日用\n床上用品\n杯壶餐具\n"));

        tapText(classification.findViewById(R.id.list_category), "家居日用");
        RecyclerView categories = classification.findViewById(R.id.list_category);
        settle();
        // After the tap, only the third row, the one tapped, shows its marker; the first row's
        // marker is hidden.
        assertEquals(View.VISIBLE, categories.getChildAt(2).findViewById(R.id.iv_label).getVisibility());
        assertEquals(View.GONE, categories.getChildAt(0).findViewById(R.id.iv_label).getVisibility());

        tapText(classification.findViewById(R.id.list_data), "杯壶餐具");
        Intent next = shadowOf(classification).getNextStartedActivity();
        // The started intent carries the tapped subcategory's id as commodityClassifyId.
        assertEquals(1502, next.getIntExtra("commodityClassifyId", 0));
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, next).setup().get();
        settle();
        String shown = screenText(results);
        // Results start with the category title and three sort tabs, then that category's goods; a
        // bedding item from another subcategory must be absent.
        assertTrue(shown, shown.startsWith("杯壶餐具\n综合\n销量\n价格\n304不锈钢保温杯 500ml\n"));
        assertTrue(shown, !shown.contains("四件套"));

        classification.findViewById(R.id.iv_search_bg).performClick();
        assertEquals(SearchPageActivity.class.getName(), shadowOf(classification).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newCategoryWithoutGoodsShowsEmptyResults() {
        JsonObject body = new JsonObject();
        body.addProperty("id", 1402);
        body.addProperty("parentId", 140);
        body.addProperty("classifyName", "身体护理");
        body.addProperty("sort", 2);
        // Added to the server data before the screen is built, so the first category fetch already
        // includes it as a child of category 140.
        server.array("classifies").add(body);
        MallClassificationActivity classification = openFromHome();
        tapText(classification.findViewById(R.id.list_data), "身体护理");
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class,
                shadowOf(classification).getNextStartedActivity()).setup().get();
        settle();
        assertTrue(screenText(results).contains("暂无搜索到商品~"));
    }

    private MallClassificationActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The tab is found by its label, and the category screen is built from the intent the main
        // screen started.
        tapText(main, "分类");
        MallClassificationActivity classification = Robolectric.buildActivity(MallClassificationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return classification;
    }
}
