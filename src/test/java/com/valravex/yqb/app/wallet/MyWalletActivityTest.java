/*
 * Checks the wallet's sums and its two detail lists against the server's data. openWallet reaches
 * the wallet from the mine tab and waits for the balance. openDetail taps an entry, checks its
 * walletType extra, builds the detail activity and picks out the resumed page for that type. The
 * filters are reached through popups held in private fields, which field() reads by reflection.
 * dragTo turns the date wheels with synthetic touches, so the wheel's own touch handling picks the
 * row. collect gathers screen text from visible, non-empty text views only.
 */
package com.valravex.yqb.app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.wallet.detail.WalletDetailActivity;
import com.valravex.yqb.app.wallet.detail.WalletDetailListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import com.valravex.yqb.common.popup.BasePopupWindow;
import com.valravex.yqb.common.widget.wheel.WheelItemView;
import com.valravex.yqb.common.widget.wheel.WheelView;

public class MyWalletActivityTest extends AppTestCase {

    @Test
    public void walletShowsTheSumsAndItsDetailsFilterByState() throws Exception {
        MyWalletActivity wallet = openWallet();
        String screen = screenText(wallet);
        // 196 settled less 50 withdrawn; 12 came in today and waits; 208 in all
        for (String shown : new String[]{"146.0", "12.0", "208.0", "50.0", "去赚钱"}) {
            // Each value is checked as a substring of the whole screen; on failure, the message
            // names the missing value and dumps the screen.
            assertTrue(shown + " in " + screen, screen.contains(shown));
        }

        WalletDetailListFragment shares = openDetail(wallet, R.id.cy_share_red_envelope, 3);
        // The list loads after the page resumes, so the total line is polled before the row order
        // is read.
        waitUntil(() -> screenText(shares.requireView()).contains("总收入：¥70.00"));
        screen = screenText(shares.requireView());
        // Comparing indexes checks that the first goods row is listed above the second.
        assertTrue(screen, screen.indexOf("玻尿酸补水面膜 10片") < screen.indexOf("赣南脐橙 5斤装 现摘现发"));
        assertTrue(screen, screen.contains("待入账") && screen.contains("已入帐"));

        shares.requireView().findViewById(R.id.tv_type).performClick();
        // The popup opens from the type label but is reachable only through the fragment's private
        // field.
        BasePopupWindow screening = (BasePopupWindow) field(shares, "screeningPopup");
        screening.findViewById(R.id.tv_has_been_settled).performClick();
        // Picking the settled filter reloads the list: the total falls from 70.00 to 58.00, a drop
        // of 12.00, and the face-mask row leaves the list.
        waitUntil(() -> screenText(shares.requireView()).contains("总收入：¥58.00"));
        screen = screenText(shares.requireView());
        assertTrue(screen, screen.contains("已入账") && !screen.contains("玻尿酸补水面膜 10片"));
    }

    @Test
    public void recommendBonusesFilterByMonthAndAnEmptyMonthIsTold() throws Exception {
        MyWalletActivity wallet = openWallet();
        WalletDetailListFragment bonuses = openDetail(wallet, R.id.cy_referral_bonus, 1);
        waitUntil(() -> screenText(bonuses.requireView()).contains("总收入：¥130.00"));
        assertTrue(screenText(bonuses.requireView()).contains("推荐田园阿杰成为主播"));

        // the date label showing 全部 opens the date wheels too
        bonuses.requireView().findViewById(R.id.tv_time).performClick();
        // Only the popup's showing is checked; it is then dismissed, so chooseMonth opens it with
        // its own tap.
        assertTrue("no date popup", ((BasePopupWindow) field(bonuses, "dateDialog")).isShowing());
        ((BasePopupWindow) field(bonuses, "dateDialog")).dismiss();
        settle();

        chooseMonth(bonuses, "2024", "06");
        // June 2024 brings the total down from 130.00 to 30.00 and keeps only that month's rows.
        waitUntil(() -> screenText(bonuses.requireView()).contains("总收入：¥30.00"));
        String screen = screenText(bonuses.requireView());
        assertTrue(screen, screen.contains("2024年06月") && screen.contains("推荐小雅美妆开通店铺")
                && !screen.contains("推荐田园阿杰成为主播"));

        chooseMonth(bonuses, "2024", "03");
        // A month with no rows shows the empty-state text and a zero total, not the previous
        // month's list.
        waitUntil(() -> screenText(bonuses.requireView()).contains("您目前还没有数据哦！"));
        assertTrue(screenText(bonuses.requireView()).contains("总收入：¥0.00"));
    }

    /** Opens the date wheels, turns them to that year and month and confirms, as the finger does. */
    private void chooseMonth(WalletDetailListFragment fragment, String year, String month) throws Exception {
        // The income label opens the date popup, which is read back from the fragment's field to
        // reach its wheels.
        fragment.requireView().findViewById(R.id.tv_income).performClick();
        BasePopupWindow dates = (BasePopupWindow) field(fragment, "dateDialog");
        dragTo(dates.findViewById(R.id.wheel_date_years), year);
        dragTo(dates.findViewById(R.id.wheel_date_month), month);
        dates.findViewById(R.id.wheel_bar_ok).performClick();
    }

    /** Drags the wheel by whole rows until that row is in the middle, then lifts the finger at rest. */
    private static void dragTo(WheelItemView wheelItem, String text) throws Exception {
        WheelView wheel = (WheelView) field(wheelItem, "wheelView");
        // The scan stops at the first match within 40 rows; if none matches, target stays -1.
        int target = -1;
        for (int i = 0; i < 40 && target < 0; i++) {
            if (wheel.getItem(i) != null && text.equals(wheel.getItem(i).getText())) target = i;
        }
        // Distance in pixels: with row 2 selected, target row 5 and a 40-pixel row height, it is
        // 120, so the finger moves up from y 2000 to 1880 and the later rows roll into the middle.
        float rows = (target - wheel.getSelectedIndex()) * (int) field(wheel, "itemHeight");
        float y = 2000;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y - rows, 0));
        // A second move to the same spot a second later leaves the finger still before the lift,
        // so no fling carries the wheel past the row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 10, y - rows, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2010, MotionEvent.ACTION_UP, 10, y - rows, 0));
        // After the lift, the selected index must rest on the row with the text.
        assertEquals(text, wheel.getItem(wheel.getSelectedIndex()).getText());
    }

    private WalletDetailListFragment openDetail(MyWalletActivity wallet, int entry, int walletType) {
        wallet.findViewById(entry).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        // The entry decides the page: shares come in as type 3 and recommend bonuses as type 1 in
        // the walletType extra.
        assertEquals(walletType, intent.getIntExtra("walletType", 0));
        WalletDetailActivity detail = Robolectric.buildActivity(WalletDetailActivity.class, intent).setup().get();
        settle();
        // The detail activity may hold several pages; the one whose walletType argument matches
        // and which is resumed is returned, and finding none fails the test.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("walletType") == walletType && f.isResumed()) return (WalletDetailListFragment) f;
        }
        throw new AssertionError("no page " + walletType);
    }

    private MyWalletActivity openWallet() {
        MyWalletActivity wallet = openFromMineTab(R.id.ly_my_wallet, MyWalletActivity.class);
        // The sums come from a request, so the balance text marks that the wallet has loaded.
        waitUntil(() -> screenText(wallet).contains("146.0"));
        return wallet;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = null;
        // Walks up from the runtime class, since the field may be declared on a superclass; when
        // the top class also lacks it, the NoSuchFieldException is rethrown.
        for (Class<?> c = owner.getClass(); f == null; c = c.getSuperclass()) {
            try {
                f = c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
        // setAccessible lets a private field be read.
        f.setAccessible(true);
        return f.get(owner);
    }

    private static String screenText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // An invisible view hides its whole subtree, so none of its texts are collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so blank labels add no empty lines to the screen text.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            sb.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
