package com.garrilix.mall.logistics;

import static org.junit.Assert.assertEquals;

import com.valravex.yqb.app.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A 1200dp-tall screen gives the list room for all four steps that the text check expects.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class OrderLogisticsActivityTest extends AppTestCase {

    /** The order page opens the route with the order's id; the waybill and its steps show, newest first. */
    @Test
    public void shippedOrderShowsItsWaybillAndSteps() {
        OrderLogisticsActivity logistics = openRouteFromTop("/mall/order/logistics?orderId=2", OrderLogisticsActivity.class);
        // The newest step comes first, and a status label only opens each group of steps.
        assertEquals("物流跟踪\n运单号:SF1402356789\n承运人:顺丰速运\n"
                + "派送中\n快件交给快递员张师傅，正在派送途中\n2024-06-17 15:40:00\n"
                + "运输中\n快件已到达【杭州转运中心】\n2024-06-17 09:12:00\n"
                + "快件已从【广州集散中心】发出\n2024-06-16 08:30:00\n"
                + "已下单\n顺丰速运已收取快件\n2024-06-15 22:05:00\n", screenText(logistics));
    }

    /** An order not yet shipped has no steps; another user's order is not found. */
    @Test
    public void unshippedAndUnknownOrders() {
        OrderLogisticsActivity unshipped = openRouteFromTop("/mall/order/logistics?orderId=1", OrderLogisticsActivity.class);
        // An unshipped order shows empty waybill fields and no steps.
        assertEquals("物流跟踪\n运单号:\n承运人:\n", screenText(unshipped));
        // orders[2] is order 3; giving it another userId makes it someone else's order.
        server.array("orders").get(2).getAsJsonObject().addProperty("userId", "10002");
        OrderLogisticsActivity other = openRouteFromTop("/mall/order/logistics?orderId=3", OrderLogisticsActivity.class);
        assertEquals("物流跟踪\n运单号:\n承运人:\n订单不存在\n", screenText(other));
    }
}
