package com.valravex.yqb.common.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import com.garrilix.data.event.WxPayEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valravex.yqb.app.FlowTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.code_scan.QRCodeScanActivity;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.common.http.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/** The order pages open as Flutter routes; the device_channel calls of the Dart side are answered natively. */
public class AppFlutterActivityTest extends FlowTestCase {

    /** What the channel answered a call with. */
    static class Answer implements MethodChannel.Result {
        Object value;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    @Test
    public void orderListAnswersTheDeviceChannel() {
        logIn("13800000001", "123456");
        MainActivity main = openMineTab();
        main.findViewById(R.id.ly_order_send_goods).performClick();
        AppFlutterActivity flutter = next(main, AppFlutterActivity.class);
        assertEquals("mall/order/all/list?orderState=2", flutter.getInitialRoute());

        JsonObject user = JsonParser.parseString((String) call(flutter, "getUserInfo", null).value).getAsJsonObject();
        assertEquals("10001", user.get("userId").getAsString());
        assertEquals(AccountManager.get().getAccount().getToken(), user.get("token").getAsString());
        assertEquals(server.baseUrl(), call(flutter, "getApiUrl", null).value);

        // saving user info: an empty sex is kept as "0"
        user.addProperty("nickname", "满满");
        user.addProperty("sex", "");
        call(flutter, "saveUserInfo", user.toString());
        assertEquals("满满", AccountManager.get().getAccount().getNickname());
        assertEquals("0", AccountManager.get().getAccount().getSex());

        // paying an order (the pay dialog opens on the screen on top)
        Map<String, Object> pay = new HashMap<>();
        pay.put("orderNum", "YQB202406180001");
        pay.put("money", "59.9");
        pay.put("uniqueId", "YQB202406180001");
        Answer paid = call(flutter, "payOrder", pay);
        settle();
        // WeChat pays nothing here: the call waits; a paid result, as only a test may deliver it, answers it
        assertEquals(null, paid.value);
        EventBus.getDefault().post(new WxPayEvent(5));
        settle();
        assertEquals("successful", paid.value);
        // a failed payment answers the call too
        Answer failed = call(flutter, "payOrder", pay);
        settle();
        EventBus.getDefault().post(new WxPayEvent(-1));
        settle();
        assertEquals("failed", failed.value);

        // scanning a waybill: the scan page opens for its result, the carrier is named from the code
        Answer scan = call(flutter, "openScanningPage", null);
        assertEquals("顺丰速运", scanWaybill(flutter, scan, "sf1234567890"));
        assertEquals("", scanWaybill(flutter, call(flutter, "openScanningPage", null), "9988776655"));

        // a method the plugin does not have gets no answer
        assertEquals(null, call(flutter, "unknown", null).value);
    }

    private static Answer call(AppFlutterActivity flutter, String method, Object arguments) {
        Answer answer = new Answer();
        flutter.getFlutterEngine().getDartExecutor().invokeMethod("device_channel", method, arguments, answer);
        return answer;
    }

    /** The scan page reads the text and hands it back; returns the carrier the plugin named. */
    private String scanWaybill(AppFlutterActivity flutter, Answer answer, String text) {
        Intent intent = nextStartedFrom(flutter);
        assertEquals(QRCodeScanActivity.class.getName(), intent.getComponent().getClassName());
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, intent).setup().get();
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        shadowOf(flutter).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        JsonObject reply = JsonParser.parseString((String) answer.value).getAsJsonObject();
        assertEquals(text, reply.get("logistics").getAsString());
        return reply.get("logisticsCompany").getAsString();
    }
}
