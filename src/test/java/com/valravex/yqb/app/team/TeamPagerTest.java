/*
 * Opens the team pager from the mine tab's 团队成员 entry and checks its tabs and lists for two
 * accounts. A partner gets three tabs: the first list holds one anchor, and the third lists the
 * partners he brought in. A shop owner gets a single tab and the empty-team message.
 */
package com.valravex.yqb.app.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valravex.yqb.app.FlowTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The team pager of a partner: one tab per level under him, each listing whom he brought in. */
@Config(qualifiers = "w400dp-h2000dp")
public class TeamPagerTest extends FlowTestCase {

    @Test
    public void partnerSeesHisTeamByLevel() {
        logIn("13800000006", "123456");
        MainActivity main = openMineTab();
        tapText(main, "团队成员");
        TeamPagerActivity team = next(main, TeamPagerActivity.class);
        TabLayout tabs = team.findViewById(R.id.indicator);
        assertEquals(3, tabs.getTabCount());
        assertEquals("合伙人", tabs.getTabAt(2).getText().toString());

        ViewPager pager = team.findViewById(R.id.viewPager);
        RecyclerView anchors = find(pager, RecyclerView.class);
        // The list fills from the server after the screen opens, so the test waits for its single
        // row.
        waitUntil(() -> anchors.getAdapter().getItemCount() == 1);
        settle();
        assertTrue(textOf(anchors).contains("小雅美妆"));

        // Switching to the third tab loads its list, so the test waits on the pager's text because
        // that list is not held here.
        tabs.getTabAt(2).view.performClick();
        settle();
        waitUntil(() -> textOf(pager).contains("郑合伙"));
        assertTrue(textOf(pager).contains("吴品牌"));
        // the one still in review is not on his team
        assertTrue(!textOf(pager).contains("赵小六"));
    }

    @Test
    public void shopOwnerHasOnlyTheAnchorTabAndAnEmptyTeam() {
        logIn("13800000003", "123456");
        MainActivity main = openMineTab();
        tapText(main, "团队成员");
        TeamPagerActivity team = next(main, TeamPagerActivity.class);
        assertEquals(1, ((TabLayout) team.findViewById(R.id.indicator)).getTabCount());
        // A team that has no members shows this message, which also arrives after loading.
        waitUntil(() -> screenText(team).contains("您旗下还没有团队哦~"));
    }
}
