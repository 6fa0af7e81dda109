/*
 * Drives the refund screen opened by route: a refund application with its reason, amount checks
 * and note, then the return-parcel form filled by picking a company or by scanning a waybill.
 * Local checks show toasts at once. Checks the server makes arrive later, so those tests wait on a
 * toast or on the activity finishing before they assert. After each submit, the test reads the
 * order's line in the server's "orders" array to see the stored refund fields and states. Dialog
 * helpers find the open dialog fragment, and started() finds the scanner screen started for a
 * result.
 */
package com.garrilix.mall.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.garrilix.mall.R;
import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ApplyReturnGoodsActivityTest extends AppTestCase {

    /** Refund an item of a paid order (reason, amount checked against the order money), then send the goods back. */
    @Test
    public void refundIsAppliedThenTheReturnParcelIsEntered() {
        // The route passes the order line id and the order money.
        ApplyReturnGoodsActivity refund = openRouteFromTop("/mall/order/refunds?commodityOrderId=3&money=199.0", ApplyReturnGoodsActivity.class);
        // The refund amount starts out filled with the full order money, 199.0.
        assertEquals("申请退款\n退款原因\n订单金额\n¥199.0\n退款金额\n199.0\n退款说明\n0/30\n提交\n", screenText(refund));
        refund.findViewById(R.id.btn_submit_return).performClick();
        // A reason must be chosen before anything else is checked.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        refund.findViewById(R.id.ly_refund_reason).performClick();
        settle();
        View reasons = dialog(refund);
        tapText(reasons, "空包裹");
        reasons.findViewById(R.id.btn_select_over).performClick();
        settle();
        ((EditText) refund.findViewById(R.id.edit_refund_amount)).setText("300");
        refund.findViewById(R.id.btn_submit_return).performClick();
        // 300 is above the 199.0 order money, so it is refused on the screen.
        assertEquals("退款金额不能大于订单金额", ShadowToast.getTextOfLatestToast());
        // "0." with its 0 deleted leaves a lone point
        EditText amount = refund.findViewById(R.id.edit_refund_amount);
        amount.setText("0.");
        amount.getText().delete(0, 1);
        assertEquals(".", amount.getText().toString());
        refund.findViewById(R.id.btn_submit_return).performClick();
        // A lone "." cannot be read as an amount, so the format check refuses it.
        assertEquals("退款金额格式不对", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.edit_refund_amount)).setText("150.5");
        ((EditText) refund.findViewById(R.id.edit_refund_instructions)).setText("外包装破了");
        // The counter shows the note's 5 characters out of 30.
        assertTrue(screenText(refund), screenText(refund).startsWith("申请退款\n退款原因\n空包裹\n订单金额\n¥199.0\n退款金额\n150.5\n退款说明\n外包装破了\n5/30\n"));
        refund.findViewById(R.id.btn_submit_return).performClick();
        // The submit is answered later, so the test waits for the screen to finish.
        waitUntil(refund::isFinishing);
        assertEquals("申请退款申请成功。", ShadowToast.getTextOfLatestToast());
        // The result code returned to the caller on success is 500.
        assertEquals(500, shadowOf(refund).getResultCode());
        JsonObject applied = item(3).getAsJsonObject("refund");
        assertEquals("空包裹", applied.get("refundType").getAsString());
        assertEquals("外包装破了", applied.get("refundReason").getAsString());
        assertEquals(150.5, applied.get("applyAmount").getAsDouble(), 0.001);
        // After a refund is applied, the third order's state is 5.
        assertEquals(5, server.array("orders").get(2).getAsJsonObject().get("orderState").getAsInt());

        ApplyReturnGoodsActivity back = openRouteFromTop("/mall/order/refunds?commodityOrderId=3&money=199.0&isReturnGoods=true", ApplyReturnGoodsActivity.class);
        // With isReturnGoods=true the same screen shows only the return-parcel form.
        assertEquals("申请退款\n请填写退货的物流公司和运单号\n物流公司\n运单号\n提交\n", screenText(back));
        back.findViewById(R.id.iv_company_arrow).performClick();
        settle();
        View companies = dialog(back);
        tapText(companies, "中通快递");
        companies.findViewById(R.id.btn_select_over).performClick();
        settle();
        assertEquals("中通快递", ((EditText) back.findViewById(R.id.edit_logistics_company)).getText().toString());
        // the scanned waybill fills the number and names its company
        back.findViewById(R.id.iv_scan).performClick();
        Intent[] scan = new Intent[1];
        // The scanner is started for a result, so the test waits until started() finds it.
        waitUntil(() -> (scan[0] = started(back, "QRCodeScanActivity")) != null);
        // The scanner's result is delivered as if it returned RESULT_OK with the waybill number.
        shadowOf(back).receiveResult(scan[0], Activity.RESULT_OK, new Intent().putExtra("result", "SF1300099887766"));
        assertEquals("顺丰速运", ((EditText) back.findViewById(R.id.edit_logistics_company)).getText().toString());
        back.findViewById(R.id.btn_submit_return).performClick();
        waitUntil(back::isFinishing);
        assertEquals("提交物流信息成功。", ShadowToast.getTextOfLatestToast());
        assertEquals("顺丰速运", applied.get("returnExpressCompany").getAsString());
        assertEquals("SF1300099887766", applied.get("returnExpressNo").getAsString());
        // After the parcel is entered, the refund state is 2, and the company and number are
        // stored on the same refund object.
        assertEquals(2, applied.get("refundState").getAsInt());
    }

    /** What the screen can't know is checked by the server and shown as the screen shows errors. */
    @Test
    public void serverRefusesWhatThePaidOrderDoesNotAllow() {
        // the cup line was paid 98.00; a page that offers more is still held to what was paid
        ApplyReturnGoodsActivity refund = openRouteFromTop("/mall/order/refunds?commodityOrderId=4&money=307.0", ApplyReturnGoodsActivity.class);
        refund.findViewById(R.id.ly_refund_reason).performClick();
        settle();
        tapText(dialog(refund), "其他");
        dialog(refund).findViewById(R.id.btn_select_over).performClick();
        settle();
        ((EditText) refund.findViewById(R.id.edit_refund_amount)).setText("120");
        refund.findViewById(R.id.btn_submit_return).performClick();
        waitUntil(() -> "退款金额不能大于订单金额".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and no refund is stored on the line.
        assertTrue(!refund.isFinishing() && !item(4).has("refund"));

        // a return parcel before any refund, and a refund of an unpaid order
        ApplyReturnGoodsActivity back = openRouteFromTop("/mall/order/refunds?commodityOrderId=4&money=98.0&isReturnGoods=true", ApplyReturnGoodsActivity.class);
        ((EditText) back.findViewById(R.id.edit_logistics_company)).setText("中通快递");
        ((EditText) back.findViewById(R.id.edit_logistics_company_order_no)).setText("ZT7700112233");
        back.findViewById(R.id.btn_submit_return).performClick();
        // The server refuses a parcel for a line with no refund yet.
        waitUntil(() -> "请先申请退款".equals(ShadowToast.getTextOfLatestToast()));
        ApplyReturnGoodsActivity unpaid = openRouteFromTop("/mall/order/refunds?commodityOrderId=1&money=59.9", ApplyReturnGoodsActivity.class);
        unpaid.findViewById(R.id.ly_refund_reason).performClick();
        settle();
        tapText(dialog(unpaid), "其他");
        dialog(unpaid).findViewById(R.id.btn_select_over).performClick();
        settle();
        unpaid.findViewById(R.id.btn_submit_return).performClick();
        waitUntil(() -> "订单未支付，无法退款".equals(ShadowToast.getTextOfLatestToast()));
        // The unpaid order keeps state 1.
        assertEquals(1, server.array("orders").get(0).getAsJsonObject().get("orderState").getAsInt());
    }

    /**
     * Returns the order line with this id from any order, or null if there is none.
     */
    private JsonObject item(int orderCommodityId) {
        for (com.google.gson.JsonElement o : server.array("orders")) {
            for (com.google.gson.JsonElement line : o.getAsJsonObject().getAsJsonArray("items")) {
                if (line.getAsJsonObject().get("orderCommodityId").getAsInt() == orderCommodityId) return line.getAsJsonObject();
            }
        }
        return null;
    }

    /** The latest screen the activity started for a result whose class name ends so. */
    private static Intent started(Activity activity, String simpleName) {
        Intent found = null;
        // Drains every started-for-result intent and keeps the last one whose class name matches,
        // so older starts in the queue are skipped.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (r.intent.getComponent().getClassName().endsWith(simpleName)) found = r.intent;
        }
        return found;
    }

    /**
     * Returns the decor view of the first dialog fragment that currently has a dialog; fragments
     * without one are skipped.
     */
    private static View dialog(ApplyReturnGoodsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) return ((DialogFragment) f).getDialog().getWindow().getDecorView();
        }
        throw new AssertionError("no dialog");
    }
}
