package com.valravex.yqb.app.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages a ViewPager2 through a fixed list of fragments, one page per fragment in list order.
 */
public class ScreenSlidePager2Adapter extends FragmentStateAdapter {

    /**
     * The list is held, not copied.
     */
    private List<Fragment> fragments;

    public ScreenSlidePager2Adapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position runs from 0 to getItemCount() - 1, so it indexes the list directly.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
