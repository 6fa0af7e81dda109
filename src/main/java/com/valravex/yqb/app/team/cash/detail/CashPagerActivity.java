/*
 * Hosts the cash withdrawal detail screen as three tabs over a ViewPager. Each tab is a
 * CashListFragment given a different state filter in its arguments. initView looks up the views
 * and then builds the tabs, so the tab layout and pager must exist before setupTabs runs.
 */
package com.valravex.yqb.app.team.cash.detail;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.google.android.material.tabs.TabLayout;

public class CashPagerActivity extends BaseMvpActivity<CashPagerPresenterApi, CashPagerView> implements CashPagerView {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private CashPagerAdapter pagerAdapter;

    private void setupTabs() {
        // The adapter must be set on the pager before tabs are added so the pager sees each new
        // page.
        pagerAdapter = new CashPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        // The "" state is the all-records tab, and "1" and "2" narrow to pending and done.
        pagerAdapter.addTab(getString(R.string.cash_tab_all), "all", CashListFragment.class, createStateBundle(""));
        pagerAdapter.addTab(getString(R.string.cash_tab_todo), "todo", CashListFragment.class, createStateBundle("1"));
        pagerAdapter.addTab(getString(R.string.cash_tab_done), "done", CashListFragment.class, createStateBundle("2"));

        // Linking comes after all three tabs exist, so the tab strip is built with their titles.
        tabLayout.setupWithViewPager(viewPager);
        // One page is kept alive on each side of the current one.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Wraps the filter under the "state" key that CashListFragment.onCreate reads.
     */
    private Bundle createStateBundle(String state) {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_pager;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CashPagerPresenter(new CashPagerModel(this));
    }

    @Override
    protected void initTitle(TitleBar mTitle) {
        mTitle.setTitle(getString(R.string.title_cash_detail));
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);

        setupTabs();
    }
}
