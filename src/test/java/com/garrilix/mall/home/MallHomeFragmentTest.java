/*
 * Checks where each entry point on the mall home leads: banners, icons, tabs, flash-sale slots,
 * column shortcuts, and the message and category buttons. It also checks that the selection tabs
 * page through their goods 20 at a time, each tab on its own. Tests build the main screen and find
 * the mall home among its fragments. After a tap, assertOpened settles the looper and checks the
 * class of the screen started and one of its extras. shownList picks the tab whose fragment is
 * visible, and names reads the goods names from its adapter.
 */
package com.garrilix.mall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.data.MallGoodsItem;
import com.garrilix.mall.R;
import com.garrilix.mall.classification.MallClassificationActivity;
import com.garrilix.mall.details.GoodsDetailsActivity;
import com.garrilix.mall.search.result.SearchResultsActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.app.msg.MsgListActivity;
import com.valravex.yqb.app.web.WebViewAppActivity;
import com.valravex.yqb.common.plugin.AppFlutterActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MallHomeFragmentTest extends AppTestCase {

    @Test
    public void bannerIconTabAndGoodsOpenWhatTheyName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        MallHomeFragment home = home(main);
        // the first banner names goods 1001
        tapBanner(home);
        // The first banner page opens goods 1001.
        assertOpened(main, GoodsDetailsActivity.class, "commodityId", "1001");

        tapText(home.getView().findViewById(R.id.list_classification), "新鲜水果");
        Intent results = assertOpened(main, SearchResultsActivity.class, "searchKey", "新鲜水果");
        // The icon carries its class id as well as its title as the search word.
        assertEquals(1371, results.getIntExtra("commodityClassifyId", 0));

        tapText(home.getView().findViewById(R.id.tab_title_subtitle), "直播爆款");
        settle();
        // Switching tabs swaps the shown list for that tab's goods.
        assertEquals(List.of("玻尿酸补水面膜", "氨基酸温和洁面乳 120g", "新疆长绒棉四件套 1.8m", "304不锈钢保温杯 500ml"),
                names(shownList(home)));
        tapText(home.getView(), "氨基酸温和洁面乳 120g");
        assertOpened(main, GoodsDetailsActivity.class, "commodityId", "1005");
    }

    @Test
    public void handpickTabPagesThroughItsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        MallHomeFragment home = home(main);
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.swipeRefreshLayout);
        // 精选: 24 goods on shelf (the tea is off shelf), 20 a page
        assertEquals(20, names(shownList(home)).size());
        // The listener method is called directly with the refresh layout to load the next page.
        home.onLoadMore(refresh);
        settle();
        List<String> all = names(shownList(home));
        assertEquals(24, all.size());
        // The second page supplies entries 20 to 23, so 24 goods in all.
        assertEquals("农家土蜂蜜 500g", all.get(20));
        assertEquals("湖南农家柴火腊肉 500g", all.get(23));
        assertTrue(!all.contains("云南高山普洱茶 357g"));
        home.onLoadMore(refresh);
        settle();
        // Loading past the last page adds nothing, so the count stays at 24.
        assertEquals(24, names(shownList(home)).size());

        // another tab pages on its own
        tapText(home.getView().findViewById(R.id.tab_title_subtitle), "农家好物");
        settle();
        assertEquals("赣南脐橙 5斤装 现摘现发", names(shownList(home)).get(0));
        assertEquals(20, names(shownList(home)).size());
        home.onLoadMore(refresh);
        settle();
        // This tab keeps its own page: 20 first, then 3 more after one load.
        assertEquals(23, names(shownList(home)).size());
    }

    @Test
    public void columnTopTabsMessageAndWebBannerOpenTheirScreens() throws Exception {
        // an icon without a link: the code checks it and opens nothing
        JsonObject blank = new JsonObject();
        blank.addProperty("place", "icon");
        blank.addProperty("title", "敬请期待");
        // The entry is added to the server before the main screen is built, so the home loads it
        // with the other icons.
        server.array("banners").add(blank);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        MallHomeFragment home = home(main);
        tapText(home.getView(), "敬请期待");
        settle();
        // The icon has no link, so tapping it starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        Banner banner = home.getView().findViewById(R.id.iv_banner);
        // This jumps straight to page 3 with no animation, so the tap hits that page.
        banner.setCurrentItem(3, false);
        settle();
        tapBanner(home);
        Intent web = assertOpened(main, WebViewAppActivity.class, "webUrl", served("h5/farm"));
        // The web URL is fetched to check that the page it names really serves the expected
        // heading.
        assertTrue(new String(fetch(web.getStringExtra("webUrl")), StandardCharsets.UTF_8).contains("<h1>助农好物节</h1>"));

        // the limited-time goods open with the flash-sale discount
        home.getView().findViewById(R.id.iv_goods_left).performClick();
        Intent flash = assertOpened(main, GoodsDetailsActivity.class, "commodityId", "1003");
        // The left flash slot passes discount type 5 along with the goods id.
        assertEquals(5, flash.getIntExtra("discountType", 0));
        home.getView().findViewById(R.id.iv_product_two).performClick();
        assertOpened(main, GoodsDetailsActivity.class, "commodityId", "1002");
        home.getView().findViewById(R.id.cy_agricultural_product).performClick();
        // The column shortcut opens search results with its class id, 137.
        assertEquals(137, assertOpened(main, SearchResultsActivity.class, "searchKey", "三农产品")
                .getIntExtra("commodityClassifyId", 0));

        tapText(home.getView().findViewById(R.id.indicator), "美妆个护");
        assertEquals(140, assertOpened(main, SearchResultsActivity.class, "searchKey", "美妆个护")
                .getIntExtra("commodityClassifyId", 0));
        tapText(home.getView().findViewById(R.id.indicator), "精选");
        // Tapping the 精选 tab in the indicator starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        tapText(home.getView(), "消息");
        assertOpened(main, MsgListActivity.class, null, null);
        tapText(home.getView(), "分类");
        assertOpened(main, MallClassificationActivity.class, null, null);

        // the limited-time block is a Flutter page
        home.getView().findViewById(R.id.ly_left).performClick();
        Intent flutter = shadowOf(main).getNextStartedActivity();
        AppFlutterActivity page = Robolectric.buildActivity(AppFlutterActivity.class, flutter).setup().get();
        // The Flutter page opened from the block starts at this route.
        assertEquals("mall/limited/seconds/goods", page.getInitialRoute());
    }

    /** Taps the banner's page on show. */
    static void tapBanner(MallHomeFragment home) {
        Banner banner = home.getView().findViewById(R.id.iv_banner);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The banner's ViewPager2 holds a RecyclerView as its first child, and the page at the
        // pager's current item is the one clicked.
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
    }

    /**
     * Returns the first MallHomeFragment among the main screen's fragments, or throws.
     */
    static MallHomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallHomeFragment) return (MallHomeFragment) f;
        }
        throw new AssertionError("no mall home");
    }

    /** The goods list of the selection tab on show. */
    static RecyclerView shownList(MallHomeFragment home) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // The tab on show is the child fragment with a view whose user-visible hint is set.
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no tab shown");
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((com.valravex.yqb.common.widget.multitype.MultiTypeAdapter) list.getAdapter()).getItems()) {
            // Every item in the adapter is assumed to be a goods item; any other item type would
            // fail the cast.
            names.add(((MallGoodsItem) item).commodityName);
        }
        return names;
    }

    /** The screen the activity started last (routes start it from the main looper), with an extra checked. */
    Intent assertOpened(Activity from, Class<? extends Activity> cls, String key, String value) {
        settle();
        Intent next = nextStartedFrom(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // A null key skips the extra check. The value is compared through String.valueOf, so an
        // int extra such as 1371 is compared as "1371".
        if (key != null) assertEquals(value, String.valueOf(next.getExtras().get(key)));
        return next;
    }
}
