/*
 * Walks the order confirmation flow against the test server. settleWholeCart logs in, selects the
 * whole cart and opens ConfirmOrderActivity; the tests then change the address, submit, pay
 * through the pay dialog and feed a WeChat pay result through WXPayEntryActivity. Server state is
 * read through server.array and order. post sends requests straight to the server with the
 * logged-in token, to check refusals the screens never send. The first test follows a successful
 * payment; the second covers a missing address, a wrong pay amount and a cancelled payment.
 */
package com.garrilix.mall.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.garrilix.mall.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrilix.mall.confirm.state.PayStateActivity;
import com.garrilix.mall.pay.PayDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.address.AddrListActivity;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ConfirmOrderActivityTest extends AppTestCase {

    /** Cart -> 结算 -> choose another address -> 提交订单 -> pay dialog; WeChat's paid result opens the pay state. */
    @Test
    public void cartGoodsAreOrderedPaidThroughWeChatAndShowTheirPayState() throws Exception {
        ConfirmOrderActivity confirm = settleWholeCart();
        String screen = screenText(confirm);
        assertTrue(screen, screen.startsWith("确认订单\n李小满\n13800000001\n浙江省杭州市西湖区文三路90号东部软件园3号楼\n"
                + "小雅美妆小店\n玻尿酸补水面膜\n20片装\n¥125.0\nx1\n"));
        // three shops; the bedding's shop adds 10.0 freight
        assertTrue(screen, screen.contains("益企优选自营\n新疆长绒棉四件套 1.8m\n默认规格\n¥199.0\nx1\n¥10.0\n"));
        // The footer shows the payable total for the four items, 393.8, above the submit button.
        assertTrue(screen, screen.endsWith("共4件，应付金额:¥393.8\n¥393.8\n提交订单\n"));

        // the address card opens the list in select mode; a tap on a row brings it back
        confirm.findViewById(R.id.cy_address).performClick();
        Intent[] open = new Intent[1];
        // Drains every pending for-result start and keeps the one aimed at AddrListActivity, so
        // other starts in the queue are skipped.
        waitUntil(() -> {
            for (ShadowActivity.IntentForResult r; (r = shadowOf(confirm).getNextStartedActivityForResult()) != null; ) {
                if (r.intent.getComponent().getClassName().equals(AddrListActivity.class.getName())) open[0] = r.intent;
            }
            return open[0] != null;
        });
        AddrListActivity list = Robolectric.buildActivity(AddrListActivity.class, open[0]).setup().get();
        settle();
        tapText(list, "李大满");
        // In select mode, a tap on a row finishes the list with a result.
        assertTrue(list.isFinishing());
        // Hands the list's result intent back to the confirm screen, as the system's
        // activity-result delivery would.
        shadowOf(confirm).receiveResult(open[0], Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertTrue(screenText(confirm).startsWith("确认订单\n李大满\n13900000002\n江西省赣州市章贡区红旗大道18号\n"));

        confirm.findViewById(R.id.btn_submit_orders).performClick();
        View pay = payDialog(confirm);
        assertEquals("¥ 393.80\n微信支付\n支付宝支付\n确认支付\n", textOf(pay));
        pay.findViewById(R.id.btn_pay).performClick();
        // An order gains a prepayId once the server has handled the pay request, so polling for it
        // waits out the asynchronous call.
        waitUntil(() -> order(4).has("prepayId"));
        settle();
        // three orders, one per shop, under one pay number; no WeChat here, so still unpaid
        for (int id = 4; id <= 6; id++) {
            // State 1 is unpaid, and all three orders share order 4's prepayId, one pay number for
            // the three.
            assertEquals(1, order(id).get("orderState").getAsInt());
            assertEquals("2", order(id).get("shippingId").getAsString());
            assertEquals(order(4).get("prepayId"), order(id).get("prepayId"));
        }
        // Order 6 belongs to the bedding shop: 199.0 in goods plus 10.0 freight gives 209.0.
        assertEquals(209.0, order(6).get("actualMoney").getAsDouble(), 0.001);
        // One cart row is left on the server after ordering.
        assertEquals(1, server.array("trolleys").size());
        // The screen stays open until a pay result arrives.
        assertFalse(confirm.isFinishing());

        // WeChat's notice reaches the server and its pay result reaches the app
        assertEquals(200, post("pay/wxNotify", "prepayId=" + order(4).get("prepayId").getAsString()).get("code").getAsInt());
        // Error code 0 is success in the pay SDK; the confirm screen then finishes and starts the
        // pay state screen.
        payResult(0);
        assertTrue(confirm.isFinishing());
        PayStateActivity state = Robolectric.buildActivity(PayStateActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        assertTrue(screenText(state), screenText(state).startsWith("支付成功\n"));
        assertTrue(screenText(state), screenText(state).contains("李大满\n13900000002\n江西省赣州市章贡区红旗大道18号\n"));
        // After the notice, order 5 is at state 2.
        assertEquals(2, order(5).get("orderState").getAsInt());
    }

    /** No address: the screen asks for one and nothing is ordered; a cancelled WeChat pay leaves the order unpaid. */
    @Test
    public void noAddressIsToldAndCancelledPayKeepsTheOrderUnpaid() throws Exception {
        // JsonObject.add replaces the seeded addresses with an empty list before the screen loads.
        server.state.add("addresses", new com.google.gson.JsonArray());
        ConfirmOrderActivity confirm = settleWholeCart();
        assertTrue(screenText(confirm).startsWith("确认订单\n请添加收货地址\n"));
        confirm.findViewById(R.id.btn_submit_orders).performClick();
        assertEquals("请添加邮寄地址", ShadowToast.getTextOfLatestToast());
        settle();
        // The server still has only the three seed orders, so the refused submit created none.
        assertEquals(3, server.array("orders").size());
        // the server refuses it too, and an address of another user
        assertEquals("请添加邮寄地址", post("commodity/submitOrder", "{\"commoditys\":[{\"commodityId\":1001,\"amount\":1}]}").get("msg").getAsString());

        // the order pages pay seed order 1 (59.90) through "/mall/order/pay": a wrong amount is
        // refused, the right one gets a prepay; WeChat cancelled leaves it unpaid
        View wrong = openPayDialog(confirm, "5.99");
        wrong.findViewById(R.id.btn_pay).performClick();
        // Polled, because the refusal comes back asynchronously.
        waitUntil(() -> "支付金额与订单金额不符".equals(ShadowToast.getTextOfLatestToast()));
        View pay = openPayDialog(confirm, "59.9");
        assertEquals("¥ 59.90\n微信支付\n支付宝支付\n确认支付\n", textOf(pay));
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> order(1).has("prepayId"));
        // -2 is the SDK's user-cancel code; the screen stays open and order 1 stays at state 1.
        payResult(-2);
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        assertEquals(1, order(1).get("orderState").getAsInt());
        // The paymentOrder endpoint refuses an order that the server holds as already paid.
        assertEquals("订单已支付", post("commodity/paymentOrder", "orderNumber=YQB202406150002&actualMoney=45").get("msg").getAsString());
    }

    /** As the order pages' payOrder does: the routed dialog with the order's number, money and pay number. */
    private View openPayDialog(ConfirmOrderActivity top, String money) {
        Bundle args = new Bundle();
        args.putString("orderNum", "YQB202406180001");
        // The money is passed as a double, so 59.9 is shown as ¥ 59.90 in the dialog.
        args.putDouble("actualmoney", Double.parseDouble(money));
        args.putString("uniqueId", "PAY202406180001");
        // The route resolves to a fragment, checked to be a PayDialog, instead of starting an
        // activity.
        DialogFragment dialog = (DialogFragment) ARouter.getInstance().build("/mall/order/pay").navigation();
        assertTrue(dialog instanceof PayDialog);
        dialog.setArguments(args);
        // The tag includes the money, so the two dialogs shown in one test get distinct tags.
        dialog.show(top.getSupportFragmentManager(), "paydialog" + money);
        settle();
        // The decor view holds all of the dialog's texts and buttons.
        return dialog.getDialog().getWindow().getDecorView();
    }

    private ConfirmOrderActivity settleWholeCart() {
        logIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tapText(main.findViewById(com.valravex.yqb.app.R.id.tab_group), "购物车");
        settle();
        View all = main.findViewById(R.id.cb_all);
        // The click runs while the view is in the pressed state, and the state is reset
        // afterwards.
        all.setPressed(true);
        all.performClick();
        all.setPressed(false);
        main.findViewById(R.id.btn_settlement).performClick();
        // The confirm screen is built from the intent the main screen started on settlement.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, nextStartedFrom(main)).setup().get();
        settle();
        return confirm;
    }

    /** WeChat hands its pay result to the app's WXPayEntryActivity (here the test's own call). */
    private void payResult(int errCode) {
        // Built with an empty intent, because the result is delivered by calling onResp directly.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        // The entry screen finishes itself after handling the result.
        assertTrue(entry.isFinishing());
        settle();
    }

    private View payDialog(ConfirmOrderActivity confirm) {
        View[] found = new View[1];
        waitUntil(() -> {
            // The last DialogFragment with a live dialog wins; the wait covers a dialog that is
            // added after the click.
            for (Fragment f : confirm.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) found[0] = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
            return found[0] != null;
        });
        return found[0];
    }

    private JsonObject order(int orderId) {
        for (JsonElement o : server.array("orders")) {
            // Returns null when no order has that id, so a call on the result then throws.
            if (o.getAsJsonObject().get("orderId").getAsInt() == orderId) return o.getAsJsonObject();
        }
        return null;
    }

    /** A request with the logged-in user's token: a JSON body or a form. */
    private JsonObject post(String path, String body) throws Exception {
        // Each call opens a new connection to the test server's base url followed by the path.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // Uses the first token in the server's token map; the tests log in only once, so that
        // token belongs to the logged-in user.
        c.setRequestProperty("token", server.tokens.keySet().iterator().next());
        // A body starting with { is sent as JSON; anything else is sent as a form.
        c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on error statuses, so callers only get parsed bodies of successful
        // replies.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
