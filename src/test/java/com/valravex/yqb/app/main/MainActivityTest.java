/*
 * Drives the main screen end to end under Robolectric against the server held by AppTestCase. It
 * covers the first launch through the guide pages, the agreement and advert dialogs, the version
 * check, the four bottom tabs for logged-in and logged-out users, a saved login the server
 * rejects, and exiting by two back presses. Each test builds MainActivity and calls settle()
 * before asserting. Tests read the screen through textOf and the helpers at the end, which find a
 * shown dialog or the visible tab page among the activity's fragments. Tests that edit the
 * server's arrays do so before building the activity they check.
 */
package com.valravex.yqb.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garrilix.data.Account;
import com.garrilix.mall.home.MallHomeFragment;
import com.garrilix.mall.shopping.MallShoppingCartFragment;
import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.dialog.AgreementDialog;
import com.valravex.yqb.app.guide.GuideActivity;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.main.live.home.HomeLivePagerFragment;
import com.valravex.yqb.app.main.mine.MyUserFragment;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.SharedPrefs;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

public class MainActivityTest extends AppTestCase {

    /** The agreement flag lives in the app's settings, which outlive one test: start as a first start. */
    @Before
    public void firstStart() {
        SharedPrefs.getInstance().putBoolean("isSecret" + DensityUtils.getAppTag(RuntimeEnvironment.getApplication()), false);
    }

    @Test
    public void startShowsGuideThenMainWithAgreementAndAdvert() {
        // The launcher intent comes from the package manager, so the test follows the manifest's
        // launcher entry rather than naming the guide screen itself.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(GuideActivity.class.getName(), launcher.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // With N guide pages, each of pages 1 to N-2 must leave the guide open; for example, N = 4
        // checks pages 1 and 2, and only the jump to page 3, the last, may start the next screen.
        for (int i = 1; i < pager.getAdapter().getCount() - 1; i++) {
            pager.setCurrentItem(i);
            settle();
            assertFalse("guide left on page " + i, guide.isFinishing());
        }
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        // The guide's started intent is reused to build MainActivity, so whatever the guide puts
        // on it reaches the main screen as in a real launch.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        // Nobody is logged in here, so no badge follows the cart label and the bar's text is just
        // the four labels, each ending in a newline.
        assertEquals("首页\n益播\n购物车\n我的\n", textOf(main.findViewById(R.id.tab_group)));
        // dialog() fails unless an AgreementDialog is showing, so this also checks that the dialog
        // opens on a first start.
        assertTrue(textOf(dialog(main, AgreementDialog.class)).contains("《用户协议》、《隐私政策》"));
        YqbSimpleDraweeView advert = dialog(main, AdvDialog.class).findViewById(R.id.iv_adv);
        // The advert image's URI must be the server's own address for that image, as resolved by
        // served().
        assertEquals(served("img/adv_home.png"), advert.getUriString());
        // the server's version is the app's own 1.0.0: no update offered
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void agreementIsAskedUntilAgreed() {
        // First start: refusing the agreement finishes the activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        dialog(main, AgreementDialog.class).findViewById(R.id.btn_no_agree).performClick();
        assertTrue(main.isFinishing());

        // Second start: after a refusal the dialog shows again, and agreeing keeps the activity
        // running.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        dialog(main, AgreementDialog.class).findViewById(R.id.btn_agree).performClick();
        settle();
        assertFalse(main.isFinishing());

        // Third start: after agreeing, no AgreementDialog is among the fragments at all, so the
        // choice outlives the activity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) assertFalse(f instanceof AgreementDialog);
    }

    @Test
    public void newerServerVersionOffersUpdate() {
        // The deep copy keeps the first entry's other fields and leaves the original untouched.
        // Once appended, the server holds a newer entry beside 1.0.0.
        JsonObject version = server.array("appVersions").get(0).getAsJsonObject().deepCopy();
        version.addProperty("newVersion", "1.1.0");
        version.addProperty("updateDescription", "1. 新增直播预告提醒");
        server.array("appVersions").add(version);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 v1.1.0", shadowOf(update).getTitle().toString());
        assertEquals("1. 新增直播预告提醒", shadowOf(update).getMessage().toString());
        // An optional update keeps a labelled negative button.
        assertEquals("以后再说", update.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // a forced update cannot be put off
        version.addProperty("newVersion", "1.2.0");
        // The object appended above is edited in place, so no second entry is added: the same
        // entry now reads 1.2.0 and forced.
        version.addProperty("forceUpdate", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // getLatestAlertDialog returns the newest dialog, which here is the one raised by the
        // second start.
        update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 v1.2.0", shadowOf(update).getTitle().toString());
        assertEquals(View.GONE, update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void loggedInShowsCartBadgeAndEveryTab() {
        logIn("13800000001", "123456");
        // The nickname changes on the server after login, so finding it on the account below shows
        // the account is refreshed when the main screen starts.
        BackendServer.findBy(server.array("users"), "userId", "10001").addProperty("nickname", "李小满满");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // 2 + 1 + 1 + 1 goods in the seeded cart
        assertTrue(textOf(main.findViewById(R.id.tab_group)).contains("购物车\n5\n"));
        assertEquals("李小满满", AccountManager.get().getAccount().getNickname());

        // The index follows the bar's order: 1 is the live tab, 2 the cart, 3 the user page, and 0
        // the mall home, which is checked last after leaving it.
        tapTab(main, 1);
        assertTrue(textOf(page(main, HomeLivePagerFragment.class)).contains("夏日补水护肤课堂"));
        tapTab(main, 2);
        assertTrue(textOf(page(main, MallShoppingCartFragment.class)).contains("玻尿酸补水面膜"));
        tapTab(main, 3);
        assertTrue(textOf(page(main, MyUserFragment.class)).contains("李小满满"));
        tapTab(main, 0);
        assertTrue(textOf(page(main, MallHomeFragment.class)).contains("赣南脐橙 5斤装 现摘现发"));
    }

    @Test
    public void loggedOutCartAndMineOpenLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // no cart badge
        assertEquals("首页\n益播\n购物车\n我的\n", textOf(main.findViewById(R.id.tab_group)));
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Tab 3 is tapped twice, so a repeated tap on a gated tab must also open login. After
        // every tap the pager must still be on page 0.
        for (int tab : new int[]{2, 3, 3}) {
            tapTab(main, tab);
            Intent next = shadowOf(main).getNextStartedActivity();
            // A missing start becomes a null class name, so it fails this assertion with the tab
            // in the message instead of throwing.
            assertEquals("tab " + tab, LoginActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            assertEquals(0, pager.getCurrentItem());
        }
        // The live tab needs no login and switches the pager.
        tapTab(main, 1);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void staleSavedLoginIsDroppedAtStart() {
        // a token the server no longer knows: the session expired, login opens
        Account account = new Account();
        account.setPhoneNumber("13800000001");
        account.setToken("expired");
        AccountManager.get().saveAccount(account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The rejected account is dropped and the login screen is started.
        assertFalse(AccountManager.get().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Cleared so the second start's check sees only what that start launches.
        shadowOf(main).clearNextStartedActivities();

        // an account without a phone number counts as logged out and asks the server nothing
        account.setPhoneNumber("");
        account.setToken("expired");
        AccountManager.get().saveAccount(account);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertFalse(AccountManager.get().isLogin());
        // No login screen is started for this account either.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // System.exit would end the test JVM, so this security manager turns exit into a
        // SecurityException that carries the status. Every other permission check passes, and the
        // manager in place before is put back in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            pressBack(main);
            assertEquals("再按一次退出益企播", ShadowToast.getTextOfLatestToast());
            // Timing: one press, then more than 2000 ms, then a second press shows the toast again
            // instead of exiting, because the presses are too far apart. The third press follows
            // at once and must exit with status 0.
            long first = System.currentTimeMillis();
            waitUntil(() -> System.currentTimeMillis() - first > 2000);
            // Reset so the next toast check cannot pass on the first press's toast.
            ShadowToast.reset();
            pressBack(main);
            assertEquals("再按一次退出益企播", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            try {
                pressBack(main);
                // Reached only if the press returned without calling exit.
                throw new AssertionError("did not exit");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            System.setSecurityManager(before);
        }
        // The activity is finishing too, so finish() ran before the exit call that threw.
        assertTrue(main.isFinishing());
    }

    private static void pressBack(MainActivity main) {
        // Calls onKeyDown directly with a back key-down event, skipping the dispatch path.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Taps a tab of the bottom bar and lets its page load. */
    private void tapTab(MainActivity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_group)).getChildAt(0)).getChildAt(index).performClick();
        settle();
    }

    /** The view of the pager's current page, which must be a fragment of the given class. */
    private static View page(MainActivity main, Class<? extends Fragment> cls) {
        // The pager is read only for the failure message.
        ViewPager pager = main.findViewById(R.id.viewPager);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Both checks are needed because a ViewPager keeps neighbouring pages created, so
            // matching the class alone could pick a page that is not on screen.
            if (cls.isInstance(f) && f.isResumed() && f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown, page " + pager.getCurrentItem());
    }

    /**
     * Returns the decor view of the first showing dialog of the given class, because dialog
     * content lives in its own window and not under the activity's views. Fails if no such dialog
     * shows.
     */
    private static View dialog(MainActivity main, Class<? extends DialogFragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }
}
