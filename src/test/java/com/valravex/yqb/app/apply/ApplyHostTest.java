/*
 * Robolectric tests walk a user's application to become a host, starting from the mine tab: a
 * seeded rejected application leads to the failed screen, a pending one to the checking screen,
 * and a new form is validated field by field before it is submitted and the fee popup is shown.
 * Each step builds the next screen from the intent the previous one started, and the assertions
 * read the backend's applies, users and payOrders arrays. takePhoto plays out the camera round
 * trip for each side of the ID card, and the fee test posts a payment event on the default
 * EventBus.
 */
package com.valravex.yqb.app.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garrilix.data.event.WxPayEvent;
import com.google.gson.JsonObject;
import com.valravex.yqb.app.FlowTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.apply.check.ApplyCheckingActivity;
import com.valravex.yqb.app.apply.failed.ApplyFailedActivity;
import com.valravex.yqb.app.apply.status.PaymentStatusActivity;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.common.widget.certificateCamera.CameraActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

/** Applying to be a host from the mine tab's 申请主播, the interceptor, the form, the fee. */
public class ApplyHostTest extends FlowTestCase {

    @Before
    public void cameraAllowed() {
        // Granted before each test, so the card photo taps can open the camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void rejectedApplicantResubmitsFromMineTab() {
        logIn("13800000004", "123456");
        MainActivity main = openMineTab();
        tapText(main, "申请主播");
        // User 10004's seeded application was rejected, so the tap lands on the failed screen,
        // which shows the reason.
        ApplyFailedActivity failed = next(main, ApplyFailedActivity.class);
        assertTrue(screenText(failed).contains("拒绝原因:身份证照片不清晰"));

        failed.findViewById(R.id.btn_apply).performClick();
        ApplyActivity apply = next(failed, ApplyActivity.class);
        EditText name = apply.findViewById(R.id.edt_name);
        // Resubmitting fills the form in advance with the rejected application's name and invite
        // code.
        assertEquals("王小二", name.getText().toString());
        assertEquals("ZH8888", ((EditText) apply.findViewById(R.id.edt_invite_code)).getText().toString());
        // With the name cleared, submitting stops at the real-name check.
        name.setText("");
        tapText(apply, "提交申请");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        name.setText("王二");
        takePhoto(apply, R.id.iv_card_zm);
        takePhoto(apply, R.id.iv_card_fm);
        apply.findViewById(R.id.check_agree).performClick();
        tapText(apply, "提交申请");
        // A complete submit opens the checking screen and finishes the form.
        assertEquals(ApplyCheckingActivity.class.getName(), nextStartedFrom(apply).getComponent().getClassName());
        assertTrue(apply.isFinishing());

        // The newest application keeps audit 0 and the new name, and its two picture URLs point
        // under the backend's files path, so both photos were uploaded first.
        JsonObject record = latestApply("10004");
        assertEquals(0, record.get("audit").getAsInt());
        assertEquals("王二", record.get("contact").getAsString());
        assertEquals(2, record.getAsJsonArray("pictureList").size());
        assertTrue(record.getAsJsonArray("pictureList").get(0).getAsString().startsWith(server.baseUrl() + "files/"));
        assertEquals("0", user("10004").get("audit").getAsString());
    }

    @Test
    public void pendingApplicantIsSentToChecking() {
        logIn("13800000001", "123456");
        MainActivity main = openMineTab();
        tapText(main, "申请主播");
        ApplyCheckingActivity checking = next(main, ApplyCheckingActivity.class);
        assertTrue(screenText(checking).contains("申请主播"));
    }

    @Test
    public void newApplicationIsCheckedThenPaysTheFee() {
        logIn("13800000001", "123456");
        // a user with no application: the pending one of the seed is dropped
        server.array("applies").remove(latestApply("10001"));
        assertEquals(null, latestOrNull("10001"));
        // Without the seeded application and the audit field, user 10001 counts as a new
        // applicant; the form is built directly.
        user("10001").remove("audit");
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        ((EditText) apply.findViewById(R.id.edt_invite_code)).setText("NOPE01");
        ((EditText) apply.findViewById(R.id.edt_name)).setText("李小满");
        ((EditText) apply.findViewById(R.id.edt_edt_card)).setText("33010619900101");
        // The checks run in a fixed order: a 14-digit ID number fails first, then the missing back
        // photo, then the unticked agreement, and only then the unknown invite code.
        tapText(apply, "提交申请");
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.edt_edt_card)).setText("330106199001011234");
        takePhoto(apply, R.id.iv_card_zm);
        tapText(apply, "提交申请");
        assertEquals("请上传身份证国徽面照片", ShadowToast.getTextOfLatestToast());
        takePhoto(apply, R.id.iv_card_fm);
        tapText(apply, "提交申请");
        assertEquals("请先阅读并同意服务协议和主播协议", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.check_agree).performClick();
        tapText(apply, "提交申请");
        // The invite code is checked by the server, after all the local checks, so its toast is
        // polled.
        waitUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) apply.findViewById(R.id.edt_invite_code)).setText("ZH8888");
        tapText(apply, "提交申请");
        waitUntil(() -> popupText().contains("申请成为主播，支付开通费用后即可开播"));
        assertTrue(popupText().contains("¥99.0"));
        // The valid code links the stored application to inviter 10006.
        assertEquals("10006", latestApply("10001").get("inviteUserId").getAsString());

        // paying: the server makes the WeChat prepay, WeChat is not installed, the fee stays unpaid
        tapText(popupRoot(), "立即支付");
        // The newest payOrder is the one the pay tap made; its prepayId is filled in
        // asynchronously and is polled for.
        JsonObject order = server.array("payOrders").get(server.array("payOrders").size() - 1).getAsJsonObject();
        waitUntil(() -> order.has("prepayId"));
        assertEquals(0, order.get("payOrderState").getAsInt());
        // a paid result, as only a test may deliver it, opens the payment status
        EventBus.getDefault().post(new WxPayEvent(5));
        // settle lets the event handler run; the handler starts the status screen from the form.
        settle();
        assertEquals(PaymentStatusActivity.class.getName(), nextStartedFrom(apply).getComponent().getClassName());
    }

    /** The camera stand-in takes the photo and its result comes back to the form. */
    private void takePhoto(ApplyActivity apply, int side) {
        apply.findViewById(side).performClick();
        // The camera is started for a result; the next line also drops one entry from the plain
        // started queue, so later next-started checks see the screen the submit opens.
        Intent camera = shadowOf(apply).getNextStartedActivityForResult().intent;
        shadowOf(apply).getNextStartedActivity();
        CameraActivity shot = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        // The camera activity's own result code and intent are handed back to the form by hand.
        shadowOf(apply).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
    }

    private JsonObject latestApply(String userId) {
        JsonObject found = latestOrNull(userId);
        assertNotNull(found);
        return found;
    }

    /**
     * Every application is scanned and the last match is kept, so the most recently appended one
     * wins; null when the user has none.
     */
    private JsonObject latestOrNull(String userId) {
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
