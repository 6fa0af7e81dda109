/*
 * Builds the order confirmation and refund screens with their real layouts and checks how amounts
 * are shown and typed. The first test passes a hand-built order in the Intent's "data" extra, then
 * reads TextViewPrice's size spans and the screen's text. The second opens the refund page through
 * its ARouter path, catches the Intent that starts, and types into the amount field through its
 * Editable, so the field's input filter decides every insertion.
 */
package com.valravex.yqb.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrilix.data.MallShopCarGoodsModel;
import com.garrilix.data.OrderSettlementE;
import com.garrilix.data.SubmitShopCartListData;
import com.garrilix.mall.R;
import com.garrilix.mall.confirm.ConfirmOrderActivity;
import com.garrilix.mall.refund.ApplyReturnGoodsActivity;
import com.valravex.yqb.app.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The money widgets where the mall shows and takes amounts: TextViewPrice on the order
 * confirmation, DecimalInputFilter on the refund amount.
 */
public class PriceAndAmountWidgetsTest extends AppTestCase {

    @Test
    public void confirmOrderShowsEachAmountAfterASmallYuanSign() {
        MallShopCarGoodsModel goods = new MallShopCarGoodsModel();
        goods.commodityName = "赣南脐橙 5斤装 现摘现发";
        goods.livePrice = 29.9;
        goods.amount = 2;
        OrderSettlementE store = new OrderSettlementE();
        store.businessName = "田园农场旗舰店";
        store.commoditys = new ArrayList<>();
        store.commoditys.add(goods);
        store.totalAmount = 2;
        store.totalSum = 59.8;
        store.freightAmount = 6;
        SubmitShopCartListData order = new SubmitShopCartListData();
        order.commodityList = new ArrayList<>();
        order.commodityList.add(store);
        // The total shown: the 59.8 subtotal plus the 6 freight.
        order.allCommoditySum = 65.8;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtras(bundle);

        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        settle();

        TextViewPrice total = activity.findViewById(R.id.tv_price);
        assertEquals("¥65.8", total.getText().toString());
        Spanned text = (Spanned) total.getText();
        // The span over "¥", characters 0 to 1, shrinks the sign to 0.6 of the text size.
        RelativeSizeSpan[] sign = text.getSpans(0, 1, RelativeSizeSpan.class);
        assertEquals(0.6f, sign[0].getSizeChange(), 0f);
        // In "¥65.8" the point sits at index 3; the span found over "8" (4 to 5) is the decimals'
        // 0.8 span, and it starts at the point.
        RelativeSizeSpan[] decimals = text.getSpans(4, 5, RelativeSizeSpan.class);
        assertEquals(0.8f, decimals[0].getSizeChange(), 0f);
        assertEquals(3, text.getSpanStart(decimals[0]));
        // the goods row, the store's freight, taxes and subtotal
        String screen = screenText(activity);
        // Amounts print with one decimal place, so freight 6 shows as "¥6.0" and zero taxes as
        // "¥0.0"; each is matched up to its newline so it cannot match inside a longer amount.
        assertTrue(screen, screen.contains("¥29.9\n") && screen.contains("¥6.0\n")
                && screen.contains("¥0.0\n") && screen.contains("¥59.8\n"));
        // a text that already carries the sign keeps one sign
        total.setText("¥45");
        assertEquals("¥45", total.getText().toString());
    }

    @Test
    public void refundAmountTakesOnePointAndAtMostTwoDecimals() {
        ARouter.getInstance().build("/mall/order/refunds")
                .withInt("commodityOrderId", 7)
                .withDouble("money", 99.5)
                .withBoolean("isReturnGoods", false)
                .navigation(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        // The lambda cannot assign a local variable, so the started Intent is kept in a
        // one-element array while waitUntil polls for it.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity activity = Robolectric.buildActivity(ApplyReturnGoodsActivity.class, started[0]).setup().get();
        EditText amount = activity.findViewById(R.id.edit_refund_amount);
        Editable field = amount.getText();
        // The "money" extra fills the field, 99.5 shown as "99.5".
        assertEquals("99.5", field.toString());

        type(field, "5");
        assertEquals("99.55", field.toString());
        // A third decimal and a second point are both refused, so the text stays "99.55".
        type(field, "9");
        type(field, ".");
        assertEquals("99.55", field.toString());

        field.clear();
        // A point typed into an empty field gets a 0 before it: "." becomes "0.".
        type(field, ".");
        assertEquals("0.", field.toString());
        type(field, "3");
        type(field, ".");
        assertEquals("0.3", field.toString());
        field.clear();
        // The whole insertion is refused when it would give three decimals, leaving the field
        // empty.
        type(field, "12.345");
        assertEquals("", field.toString());
        // No limit on whole digits shows here: "1234" is taken as typed.
        type(field, "1234");
        assertEquals("1234", field.toString());
    }

    /** Puts text at the cursor the way the keyboard does: through the field's filters. */
    private static void type(Editable field, String text) {
        // Editable.insert runs the text through the field's input filters, as typing would.
        field.insert(field.length(), text);
    }
}
