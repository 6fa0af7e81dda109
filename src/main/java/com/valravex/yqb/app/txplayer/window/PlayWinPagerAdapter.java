/*
 * Extends the shared tab pager adapter with a way to drop all of its fragments from the fragment
 * manager at once. It also has a helper that builds the "android:switcher:" tag format for a view
 * id and an item id.
 */
package com.valravex.yqb.app.txplayer.window;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.valravex.yqb.common.fragment.BaseTabPagerAdapter;

public class PlayWinPagerAdapter extends BaseTabPagerAdapter  {

    public PlayWinPagerAdapter(FragmentManager fm, Context context) {
        super(fm,context);
    }
    /**
     * Example: viewId 5 and id 2 give "android:switcher:5:2".
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Looks up the fragment for every tab index and removes each one that exists in a single
     * transaction.
     */
    public void clear(ViewPager container) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mTabs.size(); ++i) {
            final Fragment fragment = getFragmentByIndex(i);
            if (fragment != null) {
               transaction.remove(fragment);
            }
        }
        // Commits synchronously and does not throw if the host's state has already been saved.
        transaction.commitNowAllowingStateLoss();
    }
}
