/*
 * Drives the application check screen under Robolectric. open builds a CheckMessage for one
 * applicant, puts it in the intent's "message" extra and runs the activity through setup. Each
 * test then taps 提交 and reads the outcome from the latest toast and from the server's applies and
 * users records, fetched through apply and user. The first test rejects one applicant and approves
 * another. The second logs in with a different account and checks that a refused submit keeps the
 * screen open and leaves the record unchanged.
 */
package com.valravex.yqb.app.msg.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.garrilix.data.CheckMessage;
import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import standin.server.BackendServer;

/**
 * Nothing in the app opens the check screen yet; it is opened here with the application in its
 * extras, where it reads it.
 */
public class CheckActivityTest extends AppTestCase {

    @Test
    public void inviterRejectsWithAReasonAndApprovesAnother() {
        logInAsShopOwner();
        CheckActivity check = open("10001", "李小满", "13800000001");
        // The phone number is masked to its first three and last four digits, so 13800000001 shows
        // as 138****0001.
        assertTrue(screenText(check).contains("李小满\n手机号：138****0001\n"));

        ((RadioButton) check.findViewById(R.id.rb_noagree)).setChecked(true);
        // Choosing the reject option with no reason gives only a toast, and the server record
        // keeps audit 0.
        tapText(check, "提交");
        assertEquals("请填写不通过的原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, apply("10001").get("audit").getAsInt());
        ((EditText) check.findViewById(R.id.edt_reason)).setText("资料不全");
        tapText(check, "提交");
        // The screen finishes only once the review has gone through, so waiting on isFinishing
        // keeps the server checks after the request.
        waitUntil(check::isFinishing);
        assertEquals("审核已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(2, apply("10001").get("audit").getAsInt());
        assertEquals("资料不全", apply("10001").get("cause").getAsString());
        // A rejection sets audit 2, keeps the reason as cause and leaves identity at "0". The
        // approval below sets identity "3" instead.
        assertEquals("0", user("10001").get("identity").getAsString());

        // No option is touched on this second screen, so the bare submit counts as an approval and
        // audit becomes 1.
        CheckActivity second = open("10002", "田园阿杰", "13800000002");
        tapText(second, "提交");
        waitUntil(second::isFinishing);
        assertEquals(1, apply("10002").get("audit").getAsInt());
        assertEquals("3", user("10002").get("identity").getAsString());
    }

    @Test
    public void onlyTheInviterMayCheckAndOnlyOnce() {
        logIn("13800000001", "123456");
        CheckActivity check = open("10002", "田园阿杰", "13800000002");
        tapText(check, "提交");
        // The failure toast follows the server's answer, so the test waits for its text instead of
        // asserting at once.
        waitUntil(() -> "审核提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());
        assertEquals(0, apply("10002").get("audit").getAsInt());

        // The server record is edited in place to read as already audited (audit 1) under
        // inviteUserId 10001. The second submit must still fail.
        apply("10002").addProperty("audit", 1);
        apply("10002").addProperty("inviteUserId", "10001");
        // Clears the earlier failure toast. Without this, the wait below would pass at once on the
        // old text.
        ShadowToast.reset();
        tapText(check, "提交");
        waitUntil(() -> "审核提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", user("10002").get("identity").getAsString());
    }

    private void logInAsShopOwner() {
        logIn("13800000003", "123456");
    }

    /**
     * The message carries id, nickname, phone and the current time. Robolectric's setup takes the
     * activity through create, start and resume, so its views can be tapped.
     */
    private CheckActivity open(String userId, String nickname, String phone) {
        CheckMessage message = new CheckMessage();
        message.setUserId(userId);
        message.setNickname(nickname);
        message.setPhoneNumber(phone);
        message.setAddTime(new Date());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class);
        intent.putExtra("message", message);
        return Robolectric.buildActivity(CheckActivity.class, intent).setup().get();
    }

    /**
     * Looks up the apply record for a userId in the server's applies array. The tests read audit
     * and cause from it.
     */
    private JsonObject apply(String userId) {
        return BackendServer.findBy(server.array("applies"), "userId", userId);
    }

    private JsonObject user(String userId) {
        return BackendServer.findBy(server.array("users"), "userId", userId);
    }
}
