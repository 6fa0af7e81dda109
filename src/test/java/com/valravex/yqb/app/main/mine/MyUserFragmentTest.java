/*
 * Checks the user tab of the main screen for two seeded accounts. For an ordinary user, counts,
 * orders, assets and tools are read from the screen text, and each entry is tapped to see which
 * screen it starts. A shop owner gets an invite code, a level label and merchant services, with no
 * anchor application entry. openMineTab logs in first and then opens the tab through AppTestCase,
 * and screenText supplies the text the assertions search.
 */
package com.valravex.yqb.app.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.address.AddrListActivity;
import com.valravex.yqb.app.contact.fans.FansActivity;
import com.valravex.yqb.app.contact.focus.FocusActivity;
import com.valravex.yqb.app.coupon.CouponListActivity;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.app.msg.MsgListActivity;
import com.valravex.yqb.app.wallet.MyWalletActivity;

import org.junit.Test;

public class MyUserFragmentTest extends AppTestCase {

    @Test
    public void mineTabShowsTheUsersOwnDataAndOpensItsEntries() {
        MainActivity main = openMineTab("13800000001", "123456");
        String screen = screenText(main);
        // two follows, no fans, 12.00 earned today, two coupons still valid, 208.00 earned in all
        for (String shown : new String[]{"李小满\n 普通用户 \n", "2\n关注\n0\n粉丝\n12.0\n今日收益\n",
                "订单YQB202406150002已发货", "待付款\n1\n", "36\n贡献值\n2\n优惠券\n12.50\n红包\n208.00\n累计佣金\n",
                "常用工具\n收货地址\n我的预约\n扫一扫\n申请主播\n"}) {
            // Each string is matched whole, newlines included, so every label must sit next to its
            // number in this order. The failure message carries the whole screen.
            assertTrue(shown + " in " + screen, screen.contains(shown));
        }
        // The invite code block is hidden for an ordinary user.
        assertEquals(View.GONE, main.findViewById(R.id.ly_code).getVisibility());

        assertOpens(main, main.findViewById(R.id.ly_my_wallet), MyWalletActivity.class);
        assertOpens(main, main.findViewById(R.id.ly_my_coupons), CouponListActivity.class);
        assertOpens(main, main.findViewById(R.id.ly_focus_btn), FocusActivity.class);
        assertOpens(main, main.findViewById(R.id.ly_fans_btn), FansActivity.class);
        assertOpens(main, main.findViewById(R.id.iv_message), MsgListActivity.class);
        tapText(main, "收货地址");
        // The address entry is found by its label rather than by an id.
        assertEquals(AddrListActivity.class.getName(), nextStartedFrom(main).getComponent().getClassName());
    }

    @Test
    public void shopOwnerSeesHisInviteCodeLevelAndServices() {
        MainActivity main = openMineTab("13800000003", "123456");
        String screen = screenText(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ly_code).getVisibility());
        assertTrue(screen, screen.contains("XY2024"));
        assertTrue(screen, screen.contains("小雅美妆\n 店主 \n"));
        assertTrue(screen, screen.contains("商家服务\n我的直播\n直播预告\n推广中心\n我的团队\n"));
        // 10001 follows her; 86.00 of sales came in today
        assertTrue(screen, screen.contains("0\n关注\n2\n粉丝\n86.0\n今日收益\n"));
        // The anchor application entry is absent for a shop owner.
        assertTrue(screen, !screen.contains("申请主播"));
    }

    private void assertOpens(MainActivity main, View entry, Class<?> screen) {
        entry.performClick();
        // Each call consumes the next recorded start, so every entry is checked one tap at a time.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private MainActivity openMineTab(String phone, String code) {
        // Logging in before the tab opens makes the tab load that account's data.
        logIn(phone, code);
        return openMineTab();
    }
}
