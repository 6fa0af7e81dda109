package com.garrilix.mall.logistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.common.util.ActivityNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1200dp")
public class OrderLogisticsActivityTest extends AppTestCase {

    /** J10: the order page opens the route with the order's id; the waybill and its steps show, newest first. */
    @Test
    public void shippedOrderShowsItsWaybillAndSteps() {
        OrderLogisticsActivity logistics = open("/mall/order/logistics?orderId=2");
        assertEquals("物流跟踪\n运单号:SF1402356789\n承运人:顺丰速运\n"
                + "派送中\n快件交给快递员张师傅，正在派送途中\n2024-06-17 15:40:00\n"
                + "运输中\n快件已到达【杭州转运中心】\n2024-06-17 09:12:00\n"
                + "快件已从【广州集散中心】发出\n2024-06-16 08:30:00\n"
                + "已下单\n顺丰速运已收取快件\n2024-06-15 22:05:00\n", screenText(logistics));
    }

    /** An order not yet shipped has no steps; another user's order is not found. */
    @Test
    public void unshippedAndUnknownOrders() {
        OrderLogisticsActivity unshipped = open("/mall/order/logistics?orderId=1");
        assertEquals("物流跟踪\n运单号:\n承运人:\n", screenText(unshipped));
        server.array("orders").get(2).getAsJsonObject().addProperty("userId", "10002");
        OrderLogisticsActivity other = open("/mall/order/logistics?orderId=3");
        assertEquals("物流跟踪\n运单号:\n承运人:\n订单不存在\n", screenText(other));
    }

    /** Opened as the Flutter order page's startPage does: ARouter with the page's URI, from the top screen. */
    private OrderLogisticsActivity open(String uri) {
        if (server.tokens.isEmpty()) {
            logIn("13800000001", "123456");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ActivityNavigator.navigateToUriForResult(Uri.parse(uri), 200);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(OrderLogisticsActivity.class.getName()));
        OrderLogisticsActivity logistics = Robolectric.buildActivity(OrderLogisticsActivity.class, next[0]).setup().get();
        settle();
        return logistics;
    }
}
