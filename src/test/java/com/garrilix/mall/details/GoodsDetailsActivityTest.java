/*
 * Exercises the goods-details screen under Robolectric: entering from the main screen, adding to
 * the cart, buying at once, the flash-sale buy dialog with its spec and purchase limit, and the
 * refusals for a logged-out user, off-shelf goods and short stock. Each test taps real views and
 * calls settle() before it reads toasts or views. It then checks both what the screen shows and
 * the cart lines held in the server's "trolleys" array. Helpers find the buy dialog through the
 * fragment manager, read the cart badge, and look up a cart line or a spec in the server's JSON by
 * goods id and spec id.
 */
package com.garrilix.mall.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.data.MallShopCarGoodsModel;
import com.garrilix.data.SubmitShopCartListData;
import com.garrilix.mall.confirm.ConfirmOrderActivity;
import com.garrilix.mall.dialog.GoodsBuyDialog;
import com.garrilix.mall.shopping.MallShoppingCartActivity;
import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

import standin.server.BackendServer;

public class GoodsDetailsActivityTest extends AppTestCase {

    @Test
    public void goodsFromHomeGoIntoCartAndBuyNowOpensConfirmOrder() {
        // Adding to the cart and buying need a logged-in user; without this call both buttons open
        // the login screen instead, as loggedOutBuyAndCartOpenLogin shows.
        logIn("13800000001", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        // The animation view is taken out once the main screen is up, so the settle() calls that
        // follow can finish.
        stopPraiseAnimation(main);
        tapText(main, "赣南脐橙 5斤装 现摘现发");
        // The details are built from the intent that the home list's tap started, so they get the
        // same extras the list passed.
        GoodsDetailsActivity details = open(main);
        String text = screenText(details);
        // The full screen text is passed as the failure message, so a mismatch shows what was
        // actually laid out. Current price, original price, name and slogan appear in that order.
        assertTrue(text, text.contains("¥29.9\n¥49.9\n赣南脐橙 5斤装 现摘现发\n果园现摘，酸甜多汁，坏果包赔\n"));
        assertTrue(text, text.contains("产地\n江西赣州\n"));
        // The badge counts pieces, not lines: 5 at the start, 6 after adding one, and 9 after the
        // flash add of 3.
        assertEquals("5", cartBadge(details));

        tapText(details, "加入购物车");
        settle();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("6", cartBadge(details));
        // Goods without specs are keyed by spec id "0". The existing line went from 2 to 3 rather
        // than a new line of 1 being added.
        assertEquals(3, amount("1001", "0"));

        // buying at once takes one of it to order confirmation, the cart stays as it is
        tapText(details, "立即购买");
        settle();
        Intent confirm = nextStartedFrom(details);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        SubmitShopCartListData order = (SubmitShopCartListData) confirm.getSerializableExtra("data");
        MallShopCarGoodsModel item = order.commodityList.get(0).commoditys.get(0);
        // One piece, so the order total equals the unit price of 29.9.
        assertEquals("赣南脐橙 5斤装 现摘现发 x1 29.9", item.commodityName + " x" + item.amount + " " + order.allCommoditySum);
        // The order already carries a shipping contact for this user.
        assertEquals("李小满", order.shipping.contacts);
        ConfirmOrderActivity confirmOrder = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        settle();
        assertTrue(screenText(confirmOrder).contains("赣南脐橙 5斤装 现摘现发\n默认规格\n¥29.9\nx1\n"));
        // Buying at once leaves the cart line at 3.
        assertEquals(3, amount("1001", "0"));

        // the flash sale slot: a spec and a count in the dialog, up to the flash limit of 3
        main.findViewById(com.garrilix.mall.R.id.iv_goods_right).performClick();
        details = open(main);
        // it ends at midnight: the hours left come first, then minutes, seconds and tenths
        long midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The countdown reads "H:M:S.t", and splitting on ':' and '.' gives four parts.
        String[] left = ((TextView) details.findViewById(com.garrilix.mall.R.id.tv_countdown_time)).getText().toString().split("[:.]");
        // For example, "05:30:12.4" gives ((5*60+30)*60+12)*1000 + 4*100 = 19812400 ms.
        long shown = ((Long.parseLong(left[0]) * 60 + Long.parseLong(left[1])) * 60 + Long.parseLong(left[2])) * 1000 + Long.parseLong(left[3]) * 100;
        // The one-minute tolerance covers the time between drawing the countdown and reading the
        // clock here.
        assertEquals(midnight - System.currentTimeMillis(), shown, 60000);
        tapText(details, "加入购物车");
        settle();
        View dialog = dialog(details);
        tapText(dialog, "20片装");
        settle();
        // Picking 20片装 changes the dialog's price to 125.0 and its header spec.
        assertTrue(textOf(dialog).startsWith("¥125.0\n20片装\n"));
        tapText(dialog, "10片装");
        settle();
        // The count starts at 1. Two clicks reach 3, and the third is refused with the limit
        // toast, so the count stays at 3.
        for (int i = 0; i < 3; i++) dialog.findViewById(com.garrilix.mall.R.id.tv_add_goods).performClick();
        assertEquals("已达到购买上限", ShadowToast.getTextOfLatestToast());
        assertEquals("¥69.0\n10片装\n规格\n10片装\n20片装\n购买数量\n单件商品限购3件\n－\n3\n＋\n确定\n", textOf(dialog));
        tapText(dialog, "确定");
        settle();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // The line for the flash goods is keyed by spec 20041, the 10片装 spec picked last, and
        // holds the 3 chosen pieces.
        assertEquals(3, amount("1004", "20041"));
        assertEquals("9", cartBadge(details));
        tapText(details, "购物车");
        Intent cartIntent = shadowOf(details).getNextStartedActivity();
        // The cart intent is built into a real activity so its list can be read.
        MallShoppingCartActivity cart = Robolectric.buildActivity(MallShoppingCartActivity.class, cartIntent).setup().get();
        settle();
        text = screenText(cart);
        // Both specs of the mask are listed under the shop: the new 10片装 line with 3, followed by
        // a 20片装 line.
        assertTrue(text, text.contains("小雅美妆小店\n玻尿酸补水面膜\n删除\n10片装\n¥69.0\n＋\n3\n－\n玻尿酸补水面膜\n删除\n20片装\n"));

        // back on the main screen the cart tab counts them too
        controller.pause().resume();
        settle();
        assertTrue(screenText(main).endsWith("购物车\n9\n我的\n"));
    }

    @Test
    public void loggedOutBuyAndCartOpenLogin() {
        // No logIn call here, so the user is logged out.
        GoodsDetailsActivity details = openDetails("1001");
        for (String button : new String[]{"加入购物车", "立即购买"}) {
            tapText(details, button);
            settle();
            // Each button in turn starts the login screen instead of acting.
            assertEquals(LoginActivity.class.getName(), nextStartedFrom(details).getComponent().getClassName());
        }
        // The cart array still holds 4 lines, so neither tap added one.
        assertEquals(4, server.array("trolleys").size());
    }

    @Test
    public void pullToRefreshShowsParametersOnce() {
        GoodsDetailsActivity details = openDetails("1001");
        // the screen is the listener a pull gesture on its refresh layout tells at the gesture's end
        details.onRefresh(details.findViewById(com.garrilix.mall.R.id.swipeRefreshLayout));
        settle();
        String text = screenText(details);
        // The split with limit -1 keeps trailing empty parts, so the number of parts minus one is
        // how often the block occurs. Exactly 1 means the refresh replaced the parameters rather
        // than appending them again.
        assertEquals(text, 1, text.split("产地\n江西赣州\n", -1).length - 1);
    }

    @Test
    public void offShelfSpecAndStockAreChecked() {
        logIn("13800000001", "123456");
        GoodsDetailsActivity details = openDetails("1008");
        tapText(details, "加入购物车");
        settle();
        // Goods 1008 is off shelf, so the add is refused with this toast before any dialog opens.
        assertEquals("商品已下架,请挑选其它商品", ShadowToast.getTextOfLatestToast());

        // buying without a spec is refused by the dialog
        details = openDetails("1004");
        tapText(details, "立即购买");
        settle();
        View dialog = dialog(details);
        tapText(dialog, "10片装");
        settle();
        // After this tap the dialog shows its choose-a-spec prompt, so no spec is selected.
        assertTrue(textOf(dialog).contains("\n请选择规则\n"));
        tapText(dialog, "确定");
        assertEquals("请选择规格.", ShadowToast.getTextOfLatestToast());
        // The refused confirm starts no screen.
        assertNull(shadowOf(details).getNextStartedActivity());

        // stock sold out after the details were loaded: the server refuses
        tapText(dialog, "20片装");
        settle();
        // The stock is zeroed on the server after the dialog has its data, so only the server can
        // refuse the confirm.
        spec("1004", "20042").addProperty("repertory", 0);
        tapText(dialog, "确定");
        settle();
        assertEquals("玻尿酸补水面膜库存不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        // adding more than the stock to the cart is refused: nothing is added
        BackendServer.findBy(server.array("goods"), "commodityId", "1006").addProperty("repertory", 1);
        details = openDetails("1006");
        tapText(details, "加入购物车");
        settle();
        // The cart already holds 1 of it; one more would make 2, above the stock of 1. So the line
        // stays at 1 and the badge stays at 5.
        assertEquals(1, amount("1006", "0"));
        assertEquals("5", cartBadge(details));
    }

    /** Opens the details as the mall's lists do, with the goods id. */
    private GoodsDetailsActivity openDetails(String commodityId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra("commodityId", commodityId);
        // setup() runs create, start and resume; settle() then lets the details load finish before
        // the caller reads the screen.
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        settle();
        return details;
    }

    /**
     * Fails unless the last screen started from the given activity is the details; otherwise
     * builds the details from that same intent.
     */
    private GoodsDetailsActivity open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, next).setup().get();
        settle();
        return details;
    }

    private static String cartBadge(GoodsDetailsActivity details) {
        TextView badge = details.findViewById(com.garrilix.mall.R.id.tv_cart_number);
        // A hidden badge reads as "", so an empty cart compares as an empty string rather than
        // whatever text the view holds.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /**
     * Returns the decor view of the first GoodsBuyDialog's window, so taps search only the
     * dialog's views, and throws if no such dialog is open.
     */
    private static View dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsBuyDialog) return ((DialogFragment) f).getDialog().getWindow().getDecorView();
        }
        throw new AssertionError("no buy dialog");
    }

    /**
     * Returns the amount of the first cart line matching both ids. A missing line also gives 0.
     */
    private int amount(String commodityId, String specId) {
        for (JsonObject line : standinLines()) {
            if (commodityId.equals(line.get("commodityId").getAsString()) && specId.equals(line.get("tempSpecId").getAsString())) {
                return line.get("amount").getAsInt();
            }
        }
        return 0;
    }

    /**
     * The server's JSON array is copied into a list of objects so it can be looped over with
     * for-each.
     */
    private java.util.List<JsonObject> standinLines() {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        server.array("trolleys").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /**
     * Finds the goods by id, then the spec by spec id inside that goods' "specs" array.
     */
    private JsonObject spec(String commodityId, String specId) {
        JsonObject goods = BackendServer.findBy(server.array("goods"), "commodityId", commodityId);
        return BackendServer.findBy(goods.getAsJsonArray("specs"), "tempSpecId", specId);
    }

    /**
     * The mall home's praise animation adds an icon every 400 ms for as long as the home page is
     * resumed; under Robolectric each animation frame moves the clock on, so it never settles.
     */
    public static void stopPraiseAnimation(Activity main) {
        View praise = main.findViewById(com.garrilix.mall.R.id.view_praise_animation);
        ((ViewGroup) praise.getParent()).removeView(praise);
    }
}
