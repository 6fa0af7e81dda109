/*
 * Shows two tabs of the same follow list fragment, one for recommended users and one for users
 * already followed, inside a view pager fed by a tab pager adapter.
 */
package com.valravex.yqb.app.contact.focus;

import android.os.Bundle;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.widget.CustomTabListener;
import com.valravex.yqb.app.widget.FragmentWrapperViewPager;
import com.valravex.yqb.common.activity.BaseAppActivity;
import com.valravex.yqb.common.fragment.BaseTabPagerAdapter;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.google.android.material.tabs.TabLayout;

/**
 * @desc	关注
 */
public class FocusActivity extends BaseAppActivity {

    private TabLayout tabLayout;
    private FragmentWrapperViewPager viewPager;
    private BaseTabPagerAdapter tabPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_focus;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.attention_title));
    }

    @Override
    protected void initView() {
        super.initView();

        tabLayout = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        tabPagerAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this);

        tabLayout.addOnTabSelectedListener(new CustomTabListener(this));

        viewPager.setAdapter(tabPagerAdapter);

        Bundle bundle1 = new Bundle();
        // Only the first tab sets isRecommended to true. The second tab passes an empty bundle, so
        // its fragment reads the flag as false and its presenter requests the followed list.
        bundle1.putBoolean("isRecommended", true);
        tabPagerAdapter.addTab("推荐关注", "HighlightReplaysListFragment", FocusListFragment.class, bundle1);
        tabPagerAdapter.addTab("已关注", "FocusListFragment", FocusListFragment.class, new Bundle());

        // This runs after both tabs are added, so the tab layout builds its tabs from the
        // adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
        // With only two pages, a limit of 2 keeps both fragments alive when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
    }
}
