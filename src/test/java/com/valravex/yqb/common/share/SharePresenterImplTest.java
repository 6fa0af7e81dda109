/*
 * Drives SharePresenterImpl against a real ShareModelImpl and the test server, with a hand-written
 * ShareView that only records what the presenter hands back. Each test logs in, attaches the view,
 * calls loadData and polls until the view's fields fill. The first test checks the page path, the
 * text inside the returned QR image and the share record the server stored. The second asks with
 * no live id and checks that a path still comes back but no code does and nothing is stored.
 */
package com.valravex.yqb.common.share;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.common.widget.BitmapUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The share requests: the mini-program page of a share type and the code (QR image) of one shared item. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePresenterImplTest extends AppTestCase {

    /** The share sheet's side: which live and sharer, and what came back. */
    static class Sheet implements ShareView {
        /**
         * The one input a test changes: the second test sets it to null to ask for a share with no
         * item.
         */
        String liveId = "20001";
        /**
         * Both stay null until the presenter calls back, so the tests poll on them with waitUntil
         * instead of waiting a fixed time.
         */
        String code;
        String path;

        @Override public void resultData(String data) { code = data; }
        @Override public String getLiveId() { return liveId; }
        @Override public String getShareId() { return "10001"; }
        @Override public void sharePath(String path) { this.path = path; }
        @Override public void hideLoading() { }
        @Override public void hidePageLoading() { }
        @Override public void onLoadData() { }
        @Override public void showLoading() { }
        @Override public void showLoading(CharSequence text) { }
        @Override public void showPageLoading() { }
        @Override public void showTip(CharSequence text) { }
    }

    @Test
    public void liveShareGetsItsPageAndACodeNamingIt() throws Exception {
        logIn("13800000001", "123456");
        Sheet sheet = new Sheet();
        SharePresenterImpl presenter = new SharePresenterImpl(new ShareModelImpl(RuntimeEnvironment.getApplication()));
        presenter.attachView(sheet, RuntimeEnvironment.getApplication());
        presenter.loadData();
        waitUntil(() -> sheet.code != null && sheet.path != null);
        assertEquals("pages/y_play/y_play", sheet.path);
        // The code arrives as a string that BitmapUtils.stringToBitmap turns back into an image,
        // and qrText reads the text it encodes: the path plus id=liveId and shareId=getShareId,
        // here "pages/y_play/y_play" + "?id=20001&shareId=10001".
        assertEquals("pages/y_play/y_play?id=20001&shareId=10001", qrText(BitmapUtils.stringToBitmap(sheet.code)));
        JsonObject share = server.array("shares").get(0).getAsJsonObject();
        assertEquals("20001", share.get("id").getAsString());
    }

    @Test
    public void shareWithoutItemGetsNoCode() {
        logIn("13800000001", "123456");
        Sheet sheet = new Sheet();
        sheet.liveId = null;
        SharePresenterImpl presenter = new SharePresenterImpl(new ShareModelImpl(RuntimeEnvironment.getApplication()));
        presenter.attachView(sheet, RuntimeEnvironment.getApplication());
        presenter.loadData();
        waitUntil(() -> sheet.path != null);
        // Once the path is in, settling gives any remaining callback time to run, so a null code
        // afterwards means none came, not that it came late.
        settle();
        assertEquals(null, sheet.code);
        assertEquals(0, server.array("shares").size());
    }
}
