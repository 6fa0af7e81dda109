/*
 * Robolectric tests of the SMS-code login and the session it leaves. Tapping the mine tab while
 * logged out starts the login screen; the test reads the issued code from the backend's smsCodes
 * state, and a successful login finishes and starts the main screen. Other tests check the
 * validation toasts and that the token kept in SharedPrefs is the one the server issued. One
 * rebuilds AccountManager from the stored prefs after its singleton field is cleared, and another
 * shows that a token the server no longer knows clears the account and opens login.
 */
package com.valravex.yqb.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.app.main.mine.MyUserFragment;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.ConfigConstants;
import com.valravex.yqb.common.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void newUserLogsInFromMineTabAndSeesHisPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tapText(main.findViewById(R.id.tab_group), "我的");
        // Logged out, the mine tab starts the login screen instead of switching pages.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13912345678");
        tapText(login, "获取验证码");
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the code it sent under the phone number, so the test reads it back and
        // types it in.
        String code = server.state.getAsJsonObject("smsCodes").get("13912345678").getAsString();
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);

        Intent home = shadowOf(login).getNextStartedActivity();
        MainActivity main2 = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        settle();
        tapText(main2.findViewById(R.id.tab_group), "我的");
        settle();
        // Logged in, the tab switches the pager to index 3 without starting login; a new user's
        // name is "用户" plus the last four digits of the phone, 5678 here.
        assertNull(shadowOf(main2).getNextStartedActivity());
        assertEquals(3, ((ViewPager) main2.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("用户5678", nameOnMinePage(main2).getText().toString());
    }

    @Test
    public void mistakesAreShownAndDoNotLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_code);

        tapText(login, "获取验证码");
        // An empty phone is refused at once; the short number's toast is polled.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000");
        tapText(login, "获取验证码");
        waitUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));

        phone.setText("13800000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong code is refused by the server, so no session is opened and no token is issued.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertFalse(AccountManager.get().isLogin());
        assertTrue(server.tokens.isEmpty());
    }

    @Test
    public void loginStoresTheIssuedTokenThatLaterRequestsCarry() {
        SharedPrefs.getInstance().putString(ConfigConstants.sp_token, "token-of-an-earlier-session");
        logIn("13800000001", "123456");
        String token = SharedPrefs.getInstance().getString(ConfigConstants.sp_token);
        // The stale token is replaced by the newly issued one, which the server maps to user
        // 10001.
        assertEquals("10001", server.tokens.get(token));

        // The name was changed elsewhere: the start's user info request must reach this user
        server.state.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("nickname", "满满");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Starting the main screen requests the user info; the changed nickname arriving in
        // AccountManager shows the request carried this user's token.
        waitUntil(() -> "满满".equals(AccountManager.get().getAccount().getNickname()));
        assertTrue(AccountManager.get().isLogin());
    }

    @Test
    public void restartKeepsLoginAndOpensCartAndMineTabs() throws Exception {
        logIn("13800000001", "123456");
        // A restart: the process comes back with only the stored prefs
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ViewPager pager = main.findViewById(R.id.viewPager);
        tapText(main.findViewById(R.id.tab_group), "购物车");
        // The cart tab is pager item 2 and the mine tab is item 3; the restored account shows its
        // name there, and no login is started.
        assertEquals(2, pager.getCurrentItem());
        tapText(main.findViewById(R.id.tab_group), "我的");
        settle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("李小满", nameOnMinePage(main).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void expiredSessionClearsAccountAndOpensLogin() {
        logIn("13800000001", "123456");
        // Clearing the server's tokens makes the stored token unknown to it.
        server.tokens.clear();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toLogin = nextStartedFrom(main);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertTrue(screenText(login).contains("手机号登录"));

        assertFalse(AccountManager.get().isLogin());
        // Both the stored token and the stored user are cleared.
        assertEquals("", SharedPrefs.getInstance().getString(ConfigConstants.sp_token));
        assertEquals("", SharedPrefs.getInstance().getString(ConfigConstants.sp_user));
    }

    private static TextView nameOnMinePage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the name view of the mine fragment; an AssertionError follows when that
            // fragment is not attached.
            if (f instanceof MyUserFragment) return f.getView().findViewById(R.id.tv_name);
        }
        throw new AssertionError("no mine page");
    }
}
