/*
 * Tests the cart tab of the main screen after logging in, checking four things: the texts on
 * screen, the server's trolley amounts through cartAmount, the toasts, and the next activity
 * started. openCartTab logs in, opens MainActivity, stops the praise animation and taps the cart
 * tab. row finds the first text view showing a goods name and climbs to its cy_item_view row, so
 * clicks can target that row's own buttons. topWindow reads the newest window root through
 * reflection, to reach the delete prompt.
 */
package com.garrilix.mall.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.data.MallShopCarGoodsModel;
import com.garrilix.data.SubmitShopCartListData;
import com.garrilix.mall.confirm.ConfirmOrderActivity;
import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

import static com.garrilix.mall.details.GoodsDetailsActivityTest.stopPraiseAnimation;

public class MallShoppingCartFragmentTest extends AppTestCase {

    @Test
    public void cartTabSelectsChangesDeletesAndSettles() {
        MainActivity main = openCartTab();
        View cart = main.findViewById(com.garrilix.mall.R.id.layout_page);
        String text = textOf(cart);
        // textOf gives one line per visible text in tree order. The tea row shows 商品已下架 in place
        // of a spec, a price and a counter.
        assertTrue(text, text.startsWith("购物车\n编辑\n小雅美妆小店\n玻尿酸补水面膜\n删除\n20片装\n¥125.0\n＋\n1\n－\n"
                + "田园农场旗舰店\n赣南脐橙 5斤装 现摘现发\n删除\n默认规格\n¥29.9\n＋\n2\n－\n云南高山普洱茶 357g\n删除\n商品已下架\n"));
        // Nothing is chosen yet, so settling is refused with a toast.
        tapText(main, "结算(0)");
        assertEquals("你还没有选择任何商品", ShadowToast.getTextOfLatestToast());

        // the whole shop: the goods taken off the shelf stay unchosen
        tapText(main, "田园农场旗舰店");
        // Choosing the shop picks only the orange, which is on the shelf: 29.9 × 2 = 59.8, with a
        // count of 1.
        assertTrue(textOf(cart).endsWith("合计： ¥59.8\n免运费\n结算(1)\n"));
        row(cart, "赣南脐橙 5斤装 现摘现发").findViewById(com.garrilix.mall.R.id.tv_add).performClick();
        settle();
        // The add button goes to the server: the orange's trolley amount rises from the 2 shown to
        // 3.
        assertEquals(3, cartAmount("1001"));
        row(cart, "玻尿酸补水面膜").findViewById(com.garrilix.mall.R.id.cb_goods).performClick();
        // 29.9 × 3 + 125.0 = 89.7 + 125.0 = 214.7, with 2 goods chosen.
        assertTrue(textOf(cart).endsWith("合计： ¥214.7\n免运费\n结算(2)\n"));

        // edit, delete the two chosen: the server drops them and the tab's badge follows
        tapText(main, "编辑");
        main.findViewById(com.garrilix.mall.R.id.btn_delete_goods).performClick();
        settle();
        // The confirmation sits in its own window outside the activity's view tree, so it is
        // fetched as the newest window.
        View prompt = topWindow();
        assertEquals("确认删除\n确认将这2个宝贝删除吗？\n取消\n确定\n", textOf(prompt));
        tapText(prompt, "确定");
        settle();
        assertEquals(0, cartAmount("1001"));
        assertEquals(0, cartAmount("1004"));
        // The cart tab's badge now shows 2.
        assertTrue(screenText(main).endsWith("购物车\n2\n我的\n"));
        tapText(main, "完成");

        // settle the one left on the shelf: order confirmation gets it with its freight
        row(cart, "新疆长绒棉四件套 1.8m").findViewById(com.garrilix.mall.R.id.cb_goods).performClick();
        // The bedding alone is chosen: 199.0, with a count of 1.
        assertTrue(textOf(cart).endsWith("合计： ¥199.0\n免运费\n结算(1)\n"));
        tapText(main, "结算(1)");
        settle();
        // Waits, because the route starts the screen from the main looper only after its
        // interceptors pass it.
        Intent confirm = nextStartedFrom(main);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        SubmitShopCartListData order = (SubmitShopCartListData) confirm.getSerializableExtra("data");
        MallShopCarGoodsModel item = order.commodityList.get(0).commoditys.get(0);
        // The sum handed on, 209.0, is 10.0 above the cart's 199.0 total.
        assertEquals("新疆长绒棉四件套 1.8m x1 209.0", item.commodityName + " x" + item.amount + " " + order.allCommoditySum);
    }

    @Test
    public void selectAllLeavesTheGoodsOffTheShelf() {
        MainActivity main = openCartTab();
        View cart = main.findViewById(com.garrilix.mall.R.id.layout_page);
        // a finger on 全选: the tea taken off the shelf (88.0) stays out of the total and the count
        View all = main.findViewById(com.garrilix.mall.R.id.cb_all);
        // The box is pressed while the click runs, as under a finger.
        all.setPressed(true);
        all.performClick();
        all.setPressed(false);
        String text = textOf(cart);
        // 125.0 + 29.9 × 2 + 199.0 = 383.8 over 3 goods; the tea's 88.0 is left out.
        assertTrue(text, text.endsWith("合计： ¥383.8\n免运费\n结算(3)\n"));
    }

    @Test
    public void countStaysBetweenOneAndStock() {
        MainActivity main = openCartTab();
        View cart = main.findViewById(com.garrilix.mall.R.id.layout_page);
        View mask = row(cart, "玻尿酸补水面膜");
        // The count is already 1, so reducing is refused locally.
        mask.findViewById(com.garrilix.mall.R.id.tv_reduce).performClick();
        assertEquals("宝贝不能再减少了哦", ShadowToast.getTextOfLatestToast());
        // stock sold since the cart was loaded: the server refuses one more
        JsonObject goods = BackendServer.findBy(server.array("goods"), "commodityId", "1004");
        // Cuts spec 20042's stock to 1 on the server after the cart has loaded, so the app still
        // offers the add and the server refuses it.
        BackendServer.findBy(goods.getAsJsonArray("specs"), "tempSpecId", "20042").addProperty("repertory", 1);
        mask.findViewById(com.garrilix.mall.R.id.tv_add).performClick();
        settle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // After the refusal, the shown count stays at 1, matching the server.
        assertEquals("1", ((TextView) mask.findViewById(com.garrilix.mall.R.id.tv_number)).getText().toString());
        assertEquals(1, cartAmount("1004"));

        // one row's own delete, without choosing it
        tapText(row(cart, "云南高山普洱茶 357g"), "删除");
        settle();
        assertEquals(0, cartAmount("1008"));
        assertTrue(screenText(main).endsWith("购物车\n4\n我的\n"));
        // Deleting a single row starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private MainActivity openCartTab() {
        logIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        stopPraiseAnimation(main);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_group)).getChildAt(0)).getChildAt(2).performClick();
        settle();
        return main;
    }

    /** The goods row showing the name. */
    private static View row(View root, String name) {
        View found = find(root, name);
        if (found == null) throw new AssertionError("no row " + name);
        while (found.getId() != com.garrilix.mall.R.id.cy_item_view) found = (View) found.getParent();
        return found;
    }

    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Unlike tap, this search ignores visibility and returns null when no text view matches.
        return null;
    }

    /** The window shown last (the prompt popup over the activity). */
    private static View topWindow() {
        try {
            // WindowManagerGlobal is a hidden class. Its mViews list holds window roots in the
            // order they were added, so the last one is the newest.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            java.util.List<?> list = (java.util.List<?>) views.get(instance);
            return (View) list.get(list.size() - 1);
        } catch (ReflectiveOperationException e) {
            // Reflection failures surface as test failures.
            throw new AssertionError(e);
        }
    }
}
