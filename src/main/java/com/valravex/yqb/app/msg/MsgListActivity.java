/*
 * Hosts the message list: the layout supplies a tab strip and a pager, and setupTabs fills the
 * pager with a single MsgListFragment tab whose arguments carry type "1", which the fragment later
 * hands to its presenter as the message type of each page query.
 */
package com.valravex.yqb.app.msg;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.team.TeamPagerAdapter;
import com.valravex.yqb.common.activity.BaseAppActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.google.android.material.tabs.TabLayout;

@Route(path = "/app/msg/list")
public class MsgListActivity extends BaseAppActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TeamPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        setupTabs();
    }

    private void setupTabs() {
        pagerAdapter = new TeamPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // The "type" key must match the key MsgListFragment.onCreate reads; any other key would
        // leave the fragment's type null.
        pagerAdapter.addTab(getString(R.string.msg_tab_system), "system", MsgListFragment.class, createTypeBundle("1"));
        // Only one tab, so the tab strip is hidden
        tabLayout.setVisibility(View.GONE);
        // Linking still happens while the strip is hidden, keeping it bound to the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Wraps the message type in a fresh Bundle that becomes the fragment's arguments.
     */
    private Bundle createTypeBundle(String type){
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        return bundle;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.title_msg));
    }
}
