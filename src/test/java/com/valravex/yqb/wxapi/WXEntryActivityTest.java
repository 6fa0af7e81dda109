/*
 * Starts WXEntryActivity from an Intent carrying a ShowMessageFromWX request, the way WeChat opens
 * the app, and checks what the user sees. An app-extend message shows its extInfo in a toast; a
 * text message shows no toast. Every case shown, including a start with no request, ends with the
 * activity finishing.
 */
package com.valravex.yqb.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.valravex.yqb.app.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat opens the app's entry with a message; an app message shows its info, others are dropped. */
public class WXEntryActivityTest extends AppTestCase {

    @Test
    public void appMessageFromWeChatIsShown() {
        WXAppExtendObject object = new WXAppExtendObject();
        object.extInfo = "/app/page/web?webUrl=http://127.0.0.1/h5/618";
        WXEntryActivity entry = open(new WXMediaMessage(object));
        assertEquals("/app/page/web?webUrl=http://127.0.0.1/h5/618", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void otherMessagesAreDropped() {
        WXEntryActivity entry = open(new WXMediaMessage(new WXTextObject("你好")));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(entry.isFinishing());
        // started without a WeChat request it just closes
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    private static WXEntryActivity open(WXMediaMessage message) {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = message;
        Bundle extras = new Bundle();
        // toBundle writes the request into the extras in the SDK's own form, so the activity reads
        // it as if WeChat had sent it.
        req.toBundle(extras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
