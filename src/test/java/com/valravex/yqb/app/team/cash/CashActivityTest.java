/*
 * Drives withdrawals from the wallet's withdraw button through CashActivity, against the server's
 * users and withdrawals arrays. The first test walks a first withdrawal from real-name
 * certification, through the WeChat sign-in whose result Platform.setNextResult supplies, to its
 * listing in CashPagerActivity. The second checks the screen's amount limits and a refusal by the
 * server once less is left than the screen shows. The third checks that user 13800000002 is
 * offered an upgrade payment instead of cash. openCashFromWallet waits for the fee tip as its sign
 * of a loaded screen, and user() reads the server record of user 10001, which the tests change
 * directly.
 */
package com.valravex.yqb.app.team.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.valravex.yqb.app.FlowTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.team.cash.certificate.CertificateActivity;
import com.valravex.yqb.app.team.cash.detail.CashPagerActivity;
import com.valravex.yqb.app.wallet.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import standin.server.BackendServer;

public class CashActivityTest extends FlowTestCase {

    @Test
    public void firstWithdrawalAsksRealNameAndWeChatThenIsListed() {
        CashActivity cash = openCashFromWallet();
        // This is the amount the screen allows to withdraw; the limit checks of the second test
        // are measured against the same 146.
        assertEquals("146.00", ((TextView) cash.findViewById(R.id.tv_money)).getText().toString());

        // no real name yet: the certificate screen opens; empty fields are told
        tapText(cash, "立即提现");
        // The certificate screen is started by the tap itself, so the started intent is read at
        // once without waiting.
        Intent next = shadowOf(cash).getNextStartedActivity();
        assertEquals(CertificateActivity.class.getName(), next.getComponent().getClassName());
        CertificateActivity certificate = Robolectric.buildActivity(CertificateActivity.class, next).setup().get();
        assertEquals("请您先实名认证才能提现", ShadowToast.getTextOfLatestToast());
        tapText(certificate, "提交认证");
        // Submitting checks the name first, then the ID number, each with its own toast and no
        // request.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) certificate.findViewById(R.id.edt_name)).setText("李小满");
        tapText(certificate, "提交认证");
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) certificate.findViewById(R.id.edt_cardNum)).setText("33010619900101123x");
        tapText(certificate, "提交认证");
        // The certificate screen finishes only once the server accepts, and the server then holds
        // autonym "1" for the user.
        waitUntil(certificate::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", user().get("autonym").getAsString());

        // WeChat not bound: the sign-in is cancelled and nothing is sent
        ((EditText) cash.findViewById(R.id.edt_money)).setText("120");
        tapText(cash, "立即提现");
        // With no result given to Platform, the WeChat sign-in ends cancelled, and the withdrawals
        // array keeps only its one earlier entry.
        waitUntil(() -> "取消登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.array("withdrawals").size());

        HashMap<String, Object> wechat = new HashMap<>();
        wechat.put("openid", "o_wx_10001");
        wechat.put("nickname", "李小满");
        // The next WeChat sign-in returns this openid, which the server then keeps as the user's
        // openId1.
        Platform.setNextResult(wechat);
        tapText(cash, "立即提现");
        waitUntil(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // 146.00 minus the 120.00 just withdrawn leaves 26.00, shown once the screen reloads the
        // amount.
        waitUntil(() -> "26.00".equals(((TextView) cash.findViewById(R.id.tv_money)).getText().toString()));
        assertEquals("o_wx_10001", user().get("openId1").getAsString());
        JsonObject made = server.array("withdrawals").get(1).getAsJsonObject();
        assertEquals("120.00", made.get("money").getAsString());
        // The new withdrawal is index 1, after the entry that was already there.
        assertEquals("1", made.get("state").getAsString());
        assertEquals("2", made.get("way").getAsString());
        DialogFragment tip = (DialogFragment) cash.getSupportFragmentManager().findFragmentByTag("tip");
        // The tip is a dialog with its own window, outside the activity's decor view, so it is
        // tapped through that window's view tree.
        tapText(tip.requireDialog().getWindow().getDecorView(), "我知道了");

        tapText(cash, "提现明细 >");
        CashPagerActivity list = Robolectric.buildActivity(CashPagerActivity.class, shadowOf(cash).getNextStartedActivity()).setup().get();
        waitUntil(() -> screenText(list).contains("120.00"));
        String screen = screenText(list);
        // The new 120.00 withdrawal is listed above the older 50.00 one, and both of their states
        // appear.
        assertTrue(screen, screen.indexOf("120.00") < screen.indexOf("50.00"));
        assertTrue(screen, screen.contains("待处理") && screen.contains("已提现"));
    }

    @Test
    public void amountsOutsideTheLimitsAreToldAndTheServerRefusesWhatTheBalanceNoLongerHolds() {
        // Real name and WeChat binding are set on the server record before opening, so only the
        // amount checks stand in the way.
        user().addProperty("autonym", "1");
        user().addProperty("openId1", "o_wx_10001");
        CashActivity cash = openCashFromWallet();
        EditText money = cash.findViewById(R.id.edt_money);
        money.setText("99.5");
        tapText(cash, "立即提现");
        // 99.5 is below the 100 minimum, and the screen refuses it without a request.
        assertEquals("最低提现金额为100元", ShadowToast.getTextOfLatestToast());
        money.setText("146.01");
        tapText(cash, "立即提现");
        // 146.01 exceeds the 146.00 shown by one cent.
        assertEquals("提现金额不能超过可提现金额", ShadowToast.getTextOfLatestToast());

        // meanwhile 100 was withdrawn elsewhere: the screen still allows 146, the server does not
        JsonObject other = server.array("withdrawals").get(0).getAsJsonObject().deepCopy();
        other.addProperty("money", "100.00");
        server.array("withdrawals").add(other);
        money.setText("146");
        // The reset makes the wait below see the toast caused by the server's refusal, not the
        // identical one the screen showed for 146.01.
        ShadowToast.reset();
        tapText(cash, "立即提现");
        waitUntil(() -> "提现金额不能超过可提现金额".equals(ShadowToast.getTextOfLatestToast()));
        // The array still has just the earlier and the added entry: the refused request recorded
        // nothing, and the typed amount stays in the field.
        assertEquals(2, server.array("withdrawals").size());
        assertEquals("146", money.getText().toString());
    }

    @Test
    public void traineeHostIsOfferedTheUpgradeFeeInsteadOfCash() {
        // 田园阿杰 is a trainee host: 立即提现 offers the upgrade with its fee; paying leaves it unpaid here
        MyWalletActivity wallet = openFromMineTab("13800000002", "888888", R.id.ly_my_wallet, MyWalletActivity.class);
        waitUntil(() -> wallet.findViewById(R.id.btn_to_withdraw) != null);
        wallet.findViewById(R.id.btn_to_withdraw).performClick();
        // The popup shows the upgrade text and its ¥99.0 fee, and no other screen is started.
        waitUntil(() -> popupText().contains("申请成为主播，支付开通费用后即可开播"));
        assertTrue(popupText().contains("¥99.0"));
        assertNull(shadowOf(wallet).getNextStartedActivity());
        tapText(popupRoot(), "立即支付");
        // The last payOrders entry is the order this tap created. A prepayId on it shows that the
        // server has answered the payment request.
        JsonObject order = server.array("payOrders").get(server.array("payOrders").size() - 1).getAsJsonObject();
        assertEquals("10002", order.get("userId").getAsString());
        waitUntil(() -> order.has("prepayId"));
        assertEquals(0, order.get("payOrderState").getAsInt());

    }

    /**
     * The server's own record of user 10001, the account these tests log in as; properties added
     * here are what the server later answers with.
     */
    private JsonObject user() {
        return BackendServer.findBy(server.array("users"), "userId", "10001");
    }

    private CashActivity openCashFromWallet() {
        MyWalletActivity wallet = openFromMineTab(R.id.ly_my_wallet, MyWalletActivity.class);
        waitUntil(() -> wallet.findViewById(R.id.btn_to_withdraw) != null);
        wallet.findViewById(R.id.btn_to_withdraw).performClick();
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        // The fee tip is filled only after the server answers, so non-empty text marks the screen
        // as loaded.
        waitUntil(() -> ((TextView) cash.findViewById(R.id.tv_cash_fee_tip)).getText().length() > 0);
        return cash;
    }
}
