/*
 * Checks the coupon list opened from the mine tab against the test server's userCoupons data. The
 * first test lays out the rows and reads their texts in order. The second adds twenty coupons and
 * drives paging through the fragment's onLoadMore. Both open the screen through the private
 * openFromMineTab, which logs in as 13800000001 through the base class. Both wait on the adapter's
 * item count, because the list fills only after replies come back from the server's threads.
 */
package com.valravex.yqb.app.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.garrilix.data.Coupon;
import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CouponListActivityTest extends AppTestCase {

    @Test
    public void couponsOfTheUserShowValidFirstAndExpiredMarked() {
        CouponListActivity coupons = openFromMineTab();
        RecyclerView rows = coupons.findViewById(R.id.recyclerView);
        // Three coupons belong to this user. Waiting on the adapter count rather than a fixed
        // delay covers however long the server takes to answer.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        // a screen tall enough for every row
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at 1080 by 5000 gives the RecyclerView room to bind a child
        // view for every row, so screenText and the row loop below see all three, as the final
        // count check confirms.
        rows.layout(0, 0, 1080, 5000);
        String screen = screenText(coupons);
        // ending soonest first, the expired one last with its mark; another user's coupon not shown
        int orchard = screen.indexOf("果园直播间满减券\n田园阿杰的店\n");
        int newcomer = screen.indexOf("新人专享券\n益企播自营\n");
        int expired = screen.indexOf("端午节限时券\n益企播自营\n");
        assertTrue(screen, orchard >= 0 && orchard < newcomer && newcomer < expired);
        assertTrue(screen, screen.contains("2030-06-30"));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            boolean isExpired = "端午节限时券".contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText());
            // textOf returns "" for a view that is not visible, so a valid row passes only when
            // its status view is hidden or empty.
            assertEquals(isExpired ? "已过期\n" : "", textOf(row.findViewById(R.id.tv_status)));
        }
        assertEquals(3, rows.getChildCount());
    }

    @Test
    public void moreCouponsComePageByPage() {
        // Twenty more coupons for user 10001 end on 2031-01-01 through 2031-01-20; %02d pads, so i
        // = 5 gives "05". With the user's three, that makes 23, so a first page of 20 leaves 3 for
        // the next.
        for (int i = 1; i <= 20; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", 100 + i);
            c.addProperty("userId", "10001");
            c.addProperty("couponName", "满减券" + i);
            c.addProperty("couponMoney", 5);
            c.addProperty("explain", "益企播自营");
            c.addProperty("state", false);
            c.addProperty("endTime", String.format("2031-01-%02d 23:59:59", i));
            server.array("userCoupons").add(c);
        }
        CouponListActivity coupons = openFromMineTab();
        RecyclerView rows = coupons.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        CouponListFragment fragment = (CouponListFragment) coupons.getSupportFragmentManager().getFragments().get(0);
        // Load-more is called directly instead of scrolling; the fragment is the first one the
        // activity's fragment manager holds.
        fragment.onLoadMore();
        waitUntil(() -> rows.getAdapter().getItemCount() >= 23);
        // Settling lets any further page request finish, so a page loaded twice would show up in
        // the count of 23.
        settle();
        // the second page holds the last three (the expired one last), not the first page again
        List<String> names = new ArrayList<>();
        for (Object c : ((BaseRecyclerAdapter<?>) rows.getAdapter()).getItemDatas()) names.add(((Coupon) c).getCouponName());
        assertEquals(23, names.size());
        // The tail must be exactly the next page's three items; a repeated first page would make
        // these positions differ.
        assertEquals(Arrays.asList("满减券19", "满减券20", "端午节限时券"), names.subList(20, 23));
    }

    /**
     * The coupon list is reached through the mine tab's ly_my_coupons entry.
     */
    private CouponListActivity openFromMineTab() {
        return openFromMineTab(R.id.ly_my_coupons, CouponListActivity.class);
    }
}
