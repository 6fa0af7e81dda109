/*
 * Hosts the team screen at route /app/services/group: a tab strip over a view pager. Every tab is
 * a TeamListFragment given a different identity. Which tabs appear depends on the signed-in
 * account's identity, read when the view is set up.
 */
package com.valravex.yqb.app.team;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.http.AccountManager;
import com.google.android.material.tabs.TabLayout;

@Route(path = "/app/services/group")
public class TeamPagerActivity extends BaseMvpActivity<TeamPagerPresenter, TeamPagerView> implements TeamPagerView {

    private TabLayout tabLayout;

    private TeamPagerAdapter adapter;

    private ViewPager viewPager;


    /**
     * Only the identity goes into the bundle, under the key TeamListFragment reads.
     */
    private Bundle makeBundle(String identity, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("identity", identity);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new TeamPagerPresenterImpl(new TeamModelImpl(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.title_team));
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        setupTabs();
    }

    private void setupTabs() {
        String identity = AccountManager.get().getAccount().getIdentity();
        adapter = new TeamPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // The anchor tab, identity 3, is always added. Account identity 2 adds service, identity
        // 2. Identity 1 adds service and partner, identities 2 and 1. Any other value, null
        // included, leaves only the anchor tab.
        adapter.addTab(getString(R.string.tab_anchor), "anchor", TeamListFragment.class, makeBundle("3", 0));
        if ("2".equals(identity)) {
            adapter.addTab(getString(R.string.tab_service), "service", TeamListFragment.class, makeBundle("2", 2));
        } else if ("1".equals(identity)) {
            adapter.addTab(getString(R.string.tab_service), "service", TeamListFragment.class, makeBundle("2", 2));
            adapter.addTab(getString(R.string.tab_partner), "partner", TeamListFragment.class, makeBundle("1", 1));
        }
        // Called after every tab is added, so the tab strip takes all page titles from the
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
