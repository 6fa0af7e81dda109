/*
 * Walks the settings screen: logging out from it, checking the app version and opening its three
 * info rows. Each test builds the activities itself and follows a tap by reading the next started
 * intent from the shadow of the current activity, then builds the next activity from that intent.
 * The server's state is read for the checks. In the version test it is changed mid-test, so the
 * same tap gives a different answer.
 */
package com.valravex.yqb.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.app.web.WebViewAppActivity;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.ConfigConstants;
import com.valravex.yqb.common.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTestCase {

    @Test
    public void logOutFromSettingsOfTheMineTab() {
        logIn("13800000001", "123456");
        // Read before the logout, so the wait below can tell when the server has dropped this very
        // token.
        String token = SharedPrefs.getInstance().getString(ConfigConstants.sp_token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tapText(main.findViewById(R.id.tab_group), "我的");
        settle();
        main.findViewById(R.id.iv_set_up).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(screenText(setting).contains("当前版本:v1.0.0"));

        // Cancelling keeps the user logged in
        tapText(setting, "退出登录");
        // The negative button only dismisses, so the login state is checked at once without
        // waiting.
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AccountManager.get().isLogin());

        tapText(setting, "退出登录");
        AlertDialog dialog = exitDialog();
        assertEquals("您确定要退出吗?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The logout completes only when the server answers, so the test waits until the token is
        // gone there before checking the local state.
        waitUntil(() -> !server.tokens.containsKey(token));
        assertFalse(AccountManager.get().isLogin());
        assertEquals("", SharedPrefs.getInstance().getString(ConfigConstants.sp_token));

        Intent home = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The -1 default makes a missing tab extra fail the check instead of passing as tab 0.
        assertEquals(0, home.getIntExtra(ConfigConstants.tab_id, -1));
        MainActivity main2 = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        settle();
        tapText(main2.findViewById(R.id.tab_group), "我的");
        // With the session gone, the mine tab sends the user to the login screen instead of
        // showing the profile.
        assertEquals(LoginActivity.class.getName(), shadowOf(main2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionRowSaysLatestOrOffersTheNewVersion() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_version).performClick();
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // deepCopy leaves the first entry untouched, so the list now holds the current version and
        // a newer one; the next tap should offer 1.1.0 with its description.
        JsonObject newer = server.state.getAsJsonArray("appVersions").get(0).getAsJsonObject().deepCopy();
        newer.addProperty("newVersion", "1.1.0");
        newer.addProperty("updateDescription", "新增直播回放");
        server.state.getAsJsonArray("appVersions").add(newer);
        setting.findViewById(R.id.tv_version).performClick();
        // The dialog appears only after the check request answers, so its title is polled;
        // String.valueOf turns a null title into "null" instead of throwing.
        waitUntil(() -> "发现新版本 v1.1.0".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals("新增直播回放", shadowOf(offer).getMessage().toString());
    }

    @Test
    public void rowsOpenAgreementPrivacyAndAboutPages() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each row pairs the visible label with the end of the address its page must load; the
        // label must also arrive as the TITLE_NAME extra.
        String[][] rows = {{"用户协议", "h5/userAgreement.html"}, {"隐私政策", "h5/privacyPolicy.html"}, {"关于我们", "h5/about.html"}};
        for (String[] row : rows) {
            tapText(setting, row[0]);
            Intent page = shadowOf(setting).getNextStartedActivity();
            assertEquals(WebViewAppActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(row[0], page.getStringExtra("TITLE_NAME"));
            assertTrue(page.getStringExtra("webUrl"), page.getStringExtra("webUrl").endsWith(row[1]));
        }
    }

    /**
     * Checking the title confirms that the tap opened the exit prompt and not some other dialog.
     */
    private static AlertDialog exitDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出提示", shadowOf(dialog).getTitle().toString());
        return dialog;
    }
}
