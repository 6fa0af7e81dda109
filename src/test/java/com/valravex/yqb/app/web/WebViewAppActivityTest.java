/*
 * Covers two flows the app hands to other activities. In the first, the apply form's agreement
 * link opens the web page activity; in the second, the QR scan activity returns its text. The web
 * test checks the address loaded and that the server serves that page as html. It also checks that
 * the chrome client passes the page's title and alerts on to the screen. The scan test drives the
 * scan activity by calling its result handler directly, with no camera involved.
 */
package com.valravex.yqb.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valravex.yqb.app.FlowTestCase;
import com.valravex.yqb.app.apply.ApplyActivity;
import com.valravex.yqb.app.code_scan.QRCodeScanActivity;
import com.valravex.yqb.app.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The web page the app opens for an address, and the scan page. */
public class WebViewAppActivityTest extends FlowTestCase {

    @Test
    public void agreementOpensInTheWebPage() throws Exception {
        logIn("13800000001", "123456");
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        tapText(apply, "《服务协议》");
        WebViewAppActivity web = next(apply, WebViewAppActivity.class);
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        ShadowWebView page = shadowOf(view);
        // Only the end of the loaded address is checked, so the server's base address does not
        // matter.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().endsWith("/service-app/h5/serviceAgreement.html"));
        assertTrue(screenText(web).contains("服务协议"));

        // the stand-in server serves that page as html
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "h5/serviceAgreement.html").openConnection();
        assertEquals("text/html", connection.getContentType());
        try (InputStream in = connection.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<title>服务协议</title>"));
        }

        // the page's title and alerts reach the screen
        page.getWebChromeClient().onReceivedTitle(view, "开通服务协议");
        assertTrue(screenText(web).contains("开通服务协议"));
        page.getWebChromeClient().onJsAlert(view, page.getLastLoadedUrl(), "请阅读完协议", null);
        // The alert becomes a toast only after the looper runs, hence the settle before the toast
        // is read.
        settle();
        assertEquals("请阅读完协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanFromMineTabHandsTheTextBack() {
        logIn("13800000001", "123456");
        MainActivity main = openMineTab();
        tapText(main, "扫一扫");
        QRCodeScanActivity scan = next(main, QRCodeScanActivity.class);
        scan.handleResult(new Result("ZH8888", null, null, BarcodeFormat.QR_CODE));
        // Handling the result finishes the scan activity and puts the text in its "result" extra.
        assertTrue(scan.isFinishing());
        assertEquals("ZH8888", shadowOf(scan).getResultIntent().getStringExtra("result"));

        // the apply form's scan fills the invite code with what was scanned
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        apply.findViewById(com.valravex.yqb.app.R.id.iv_scan).performClick();
        // The form starts the scan for a result, and the second scan activity is built from that
        // same intent.
        Intent forResult = shadowOf(apply).getNextStartedActivityForResult().intent;
        QRCodeScanActivity second = Robolectric.buildActivity(QRCodeScanActivity.class, forResult).setup().get();
        second.handleResult(new Result("ZH8888", null, null, BarcodeFormat.QR_CODE));
        // The two activities are built apart, so the form does not get the result by itself; the
        // scan's result code and intent are handed to it here.
        shadowOf(apply).receiveResult(forResult, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        assertEquals("ZH8888", ((android.widget.EditText) apply.findViewById(com.valravex.yqb.app.R.id.edt_invite_code)).getText().toString());
    }
}
