/*
 * Tests the team rankings and two screens they lead to. The ranking fragment is added to a bare
 * FragmentActivity's content view, and team, day-list and host rankings are read through its
 * ViewPager. The test follows a host and opens a team's brand page from the started intent. The
 * second test opens TeamDetailsActivity for one invitation code and checks that sharing records a
 * share on the server. follows scans the server's follows for one user pair.
 */
package com.valravex.yqb.app.team2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.valravex.yqb.app.FlowTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.team2.brand.TeamOrBrandInfoActivity;
import com.valravex.yqb.app.team2.details.TeamDetailsActivity;
import com.valravex.yqb.app.team2.main.TeamRankingPageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import standin.server.BackendServer;

/** The rankings (teams, hosts, fans) with follow, a team's brand page, a team's details and its share. */
@Config(qualifiers = "w400dp-h2000dp")
public class TeamRankingTest extends FlowTestCase {

    @Test
    public void rankingsOpenTheBrandAndFollowHosts() {
        logIn("13800000004", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the pager can be looked up right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TeamRankingPageFragment()).commitNow();
        settle();
        ViewPager pager = host.findViewById(R.id.viewPager);
        waitUntil(() -> textOf(pager).contains("周家果园战队"));
        String teams = textOf(pager);
        // Team rows show their viewing count in short form, as in 观看量:4.3w.
        assertTrue(teams, teams.contains("小雅美妆战队") && teams.contains("观看量:4.3w"));

        // the day list
        host.findViewById(R.id.btn_switch_list).performClick();
        // The list switch opens a popup, and picking 日榜 puts that text on the button.
        tapText(popupRoot(), "日榜");
        settle();
        assertEquals("日榜", ((android.widget.TextView) host.findViewById(R.id.btn_switch_list)).getText().toString());

        // hosts: follow one
        TabLayout tabs = host.findViewById(R.id.indicator);
        tabs.getTabAt(1).view.performClick();
        waitUntil(() -> textOf(pager).contains("田园阿杰"));
        // The hosts list is taken from the pager child at the current item's index.
        RecyclerView hosts = (RecyclerView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.recyclerView);
        row(hosts, "田园阿杰").findViewById(R.id.ly_focus).performClick();
        // The follow goes through the server, so the test waits until follows pairs 10004 with
        // 10002 before checking the row's label.
        waitUntil(() -> follows("10004", "10002"));
        settle();
        assertTrue(textOf(row(hosts, "田园阿杰")).contains("已关注"));

        // a team opens its brand page: its lives and its goods
        tabs.getTabAt(0).view.performClick();
        settle();
        // Back on the first tab, its list is taken from the pager's first child.
        RecyclerView teamList = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerView);
        // Tapping the team's name in its row starts the brand page, which is built from that
        // intent and must show one of the team's lives.
        tapText(row(teamList, "小雅美妆战队"), "小雅美妆战队");
        Intent brand = shadowOf(host).getNextStartedActivity();
        assertEquals(TeamOrBrandInfoActivity.class.getName(), brand.getComponent().getClassName());
        TeamOrBrandInfoActivity info = Robolectric.buildActivity(TeamOrBrandInfoActivity.class, brand).setup().get();
        waitForText(info, "夏日补水护肤课堂");
        assertTrue(screenText(info).contains("小雅美妆战队"));
    }

    @Test
    public void teamDetailsShowMembersAndShareTheTeamCode() {
        logIn("13800000006", "123456");
        // The details screen reads which team to show from its invitationCode extra.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TeamDetailsActivity.class)
                .putExtra("invitationCode", "ZD6006");
        TeamDetailsActivity details = Robolectric.buildActivity(TeamDetailsActivity.class, intent).setup().get();
        waitForText(details, "田园阿杰");
        assertTrue(screenText(details).contains("周家果园战队"));

        details.findViewById(R.id.iv_share).performClick();
        // Sharing adds a single record to the server's shares, with the team code as id and 10006
        // as shareId.
        waitUntil(() -> server.array("shares").size() == 1);
        JsonObject share = server.array("shares").get(0).getAsJsonObject();
        assertEquals("ZD6006", share.get("id").getAsString());
        assertEquals("10006", share.get("shareId").getAsString());
    }

    /**
     * Returns true at the first record matching both ids, and false when none match or the array
     * is empty.
     */
    private boolean follows(String userId, String followUserId) {
        for (int i = 0; i < server.array("follows").size(); i++) {
            JsonObject f = server.array("follows").get(i).getAsJsonObject();
            if (userId.equals(f.get("userId").getAsString()) && followUserId.equals(f.get("followUserId").getAsString())) return true;
        }
        return false;
    }
}
