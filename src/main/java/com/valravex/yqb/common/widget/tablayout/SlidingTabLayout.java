package com.valravex.yqb.common.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable title tabs bound to a ViewPager: the selected tab and the indicator follow the pages,
 * and a click on a tab turns the pager to it.
 */
public class SlidingTabLayout extends BaseTabLayout {

    private final List<String> titles = new ArrayList<>();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        // 2 dp line indicator under the title. Tabs wrap their content unless tl_tab_space_equal
        // or tl_tab_width is set.
        super(context, attrs, false, 2, false);
    }

    /**
     * Tabs from the pager adapter's page titles; call after the adapter holds all its pages.
     */
    public void setViewPager(ViewPager viewPager) {
        titles.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        // The pager must already have its adapter. The tab count is fixed at this call.
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty tab title.
            titles.add(title == null ? "" : title.toString());
        }
        // Bound before the rebuild so the current tab comes from the pager.
        bindViewPager(viewPager);
        notifyDataSetChanged();
    }

    /**
     * Gives the pager one page per fragment, titled by the title at the same index.
     */
    public void setViewPager(ViewPager viewPager, List<String> titles, FragmentActivity activity, ArrayList<Fragment> fragments) {
        this.titles.clear();
        this.titles.addAll(titles);
        // The adapter reads this same list, so a later setViewPager call that refills it also
        // changes the page titles.
        viewPager.setAdapter(new InnerPagerAdapter(activity.getSupportFragmentManager(), fragments, this.titles));
        bindViewPager(viewPager);
        notifyDataSetChanged();
    }

    /**
     * True turns the pager to a clicked tab at once instead of scrolling to it.
     */
    public void setSnapOnTabClick(boolean snapOnTabClick) {
        // This applies to later clicks only; tabs turned by swiping are not affected.
        this.snapOnTabClick = snapOnTabClick;
    }

    @Override
    protected int getTabCount() {
        return titles.size();
    }

    @Override
    protected View createTab(int position) {
        return newTitle();
    }

    @Override
    protected void updateTab(View tab, int position, boolean selected) {
        TextView title = (TextView) tab;
        title.setText(titles.get(position));
        styleTitle(title, selected);
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final List<String> titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The page count comes from the fragments, while the tab count comes from the titles.
            // The titles need at least one entry per fragment for getPageTitle.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
