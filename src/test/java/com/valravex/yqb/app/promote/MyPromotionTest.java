/*
 * Tests the promotion centre reached from the mine tab. openPromotion logs in, opens the mine tab,
 * taps 推广中心 and returns the screen that was started. One test approves and rejects shop owners in
 * the review tab and checks each result in the server's applies and users records. Another reads
 * the recommendation code back from the QR bitmap and from the picture a long press saves. The
 * last checks that a shop owner's page has no review tab.
 */
package com.valravex.yqb.app.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonObject;
import com.valravex.yqb.app.FlowTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.server.BackendServer;

/** A partner's promotion page: his recommendation code as a QR image, and the shop owners he reviews. */
@Config(qualifiers = "w400dp-h2000dp")
public class MyPromotionTest extends FlowTestCase {

    @Test
    public void partnerReviewsShopOwnersFromMineTab() {
        MyPromotionActivity promotion = openPromotion("13800000006");
        // the tab strip's tab showing the text
        TabLayout tabs = promotion.findViewById(R.id.indicator);
        assertEquals("店主审核", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).view.performClick();
        settle();
        RecyclerView list = find(promotion.findViewById(R.id.viewPager), RecyclerView.class);
        // The review list fills after a server call, so the test waits for all six rows before
        // reading any of them.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        settle();
        // A row for an applicant who was already rejected shows that rejection's reason.
        assertTrue(textOf(row(list, "王小二")).contains("驳回理由：身份证照片不清晰"));

        tapText(row(list, "赵六"), "同意");
        // The approval reaches the server after the tap, so the test waits on the applies record
        // before checking the row's label.
        waitUntil(() -> apply("10005").get("audit").getAsInt() == 1);
        settle();
        assertTrue(textOf(row(list, "赵六")).contains("已审核"));
        // Approval writes audit 1 on the apply and "1" on the user, and sets the user's identity
        // to "3".
        assertEquals("1", user("10005").get("audit").getAsString());
        assertEquals("3", user("10005").get("identity").getAsString());

        // a rejection needs its reason
        tapText(row(list, "孙七"), "驳回");
        // Confirming the popup with an empty reason gives only a toast, and the apply stays at
        // audit 0.
        tapText(popupRoot(), "确定");
        assertEquals("请输入拒绝原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, apply("10007").get("audit").getAsInt());
        ((EditText) popupRoot().findViewById(R.id.edit_reason)).setText("资料不全");
        tapText(popupRoot(), "确定");
        // With a reason, the apply gets audit 2 and keeps the reason as cause, and the user's
        // audit becomes "2".
        waitUntil(() -> apply("10007").get("audit").getAsInt() == 2);
        assertEquals("资料不全", apply("10007").get("cause").getAsString());
        assertEquals("2", user("10007").get("audit").getAsString());
    }

    /**
     * Native graphics mode gives real bitmap pixels, which both qrText and the pixel comparison
     * need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recommendationCodeIsAQrImageThatSaves() throws Exception {
        MyPromotionActivity promotion = openPromotion("13800000006");
        assertTrue(screenText(promotion).contains("ZH8888"));
        ImageView code = promotion.findViewById(R.id.iv_code);
        // The QR drawable is set some time after the screen opens, so the test waits for a
        // BitmapDrawable before reading it.
        waitUntil(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        assertEquals("ZH8888", qrText(qr));
        // his seeded avatar is in the middle of the code
        byte[] avatar = fetch(user("10006").get("headimgurl").getAsString());
        // Compares the avatar's top-left pixel with the code's centre pixel. For a 300 by 300
        // code, that is the pixel at (150, 150).
        assertEquals(BitmapFactory.decodeByteArray(avatar, 0, avatar.length).getPixel(0, 0), qr.getPixel(qr.getWidth() / 2, qr.getHeight() / 2));
        // a long press saves the code as a picture
        code.performLongClick();
        // The saved picture is expected under Pictures/yqb/share in public external storage.
        // Exactly one file there means the long press wrote one picture.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "yqb/share").listFiles();
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved[0].getName()));
        byte[] picture = Files.readAllBytes(saved[0].toPath());
        // Decoding the saved file back to the same code shows the file holds the QR image itself.
        assertEquals("ZH8888", qrText(BitmapFactory.decodeByteArray(picture, 0, picture.length)));
    }

    /**
     * Logs in with the given phone and password 123456, then follows the mine tab's 推广中心 entry to
     * the screen it starts.
     */
    private MyPromotionActivity openPromotion(String phone) {
        logIn(phone, "123456");
        MainActivity main = openMineTab();
        tapText(main, "推广中心");
        return next(main, MyPromotionActivity.class);
    }

    @Test
    public void shopOwnerSeesOnlyHisCode() {
        // a shop owner (identity 3) promotes but reviews no one
        MyPromotionActivity promotion = openPromotion("13800000003");
        String text = screenText(promotion);
        assertTrue(text.contains("XY2024"));
        assertTrue(!text.contains("店主审核"));
    }

    /**
     * Walks the whole applies array and keeps the last record whose userId matches. A later record
     * for the same user therefore wins, and the method returns null when nothing matches.
     */
    private JsonObject apply(String userId) {
        JsonObject found = null;
        for (int i = 0; i < server.array("applies").size(); i++) {
            JsonObject a = server.array("applies").get(i).getAsJsonObject();
            if (userId.equals(a.get("userId").getAsString())) found = a;
        }
        return found;
    }

    private JsonObject user(String userId) {
        return BackendServer.findBy(server.array("users"), "userId", userId);
    }
}
