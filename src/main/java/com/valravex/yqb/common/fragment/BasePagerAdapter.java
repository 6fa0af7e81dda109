/*
 * A FragmentStatePagerAdapter that records each page fragment by position and tracks the most
 * recent one. destroyItem only hides a page's fragment, and instantiateItem shows it again with
 * its own committed transaction. Subclasses supply the pages; mTabs is a tab list they can fill.
 */
package com.valravex.yqb.common.fragment;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePagerAdapter extends FragmentStatePagerAdapter {
    protected final List<TabInfo> mTabs = new ArrayList<>();
    protected FragmentManager fm;
    protected FragmentTransaction mCurTransaction;
    protected Context mContext;
    private Fragment currentFragment;
    /**
     * Maps positions to the fragments seen in instantiateItem and setPrimaryItem. Entries are
     * overwritten but never removed.
     */
    private Map<Integer, Fragment>fragsMap=new HashMap<>();

    public BasePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fm = fm;
        this.mCurTransaction=fm.beginTransaction();
        this.mContext=context;

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
    public Fragment getCurrentFragment(){
        return currentFragment;
    }
    public Fragment getFragmentByIndex(int index){
        // Returns null for a position that has never been instantiated or set as primary.
        if(fragsMap.containsKey(index)){
            return fragsMap.get(index);
        }
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment=(Fragment)object;
        // Keeps currentFragment on the page the pager has made primary, replacing whatever
        // instantiateItem last set.
        fragsMap.put(position, (Fragment)fragment);
        currentFragment=fragment;

        super.setPrimaryItem(container, position, object);

    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // super returns the fragment already held for this position, or builds one through
        // getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragsMap.put(position,fragment);
        // When neighbouring pages are prepared off-screen, this briefly points at that neighbour
        // until setPrimaryItem runs again.
        currentFragment=fragment;
        // Undoes the hide from an earlier destroyItem for this position.
        fm.beginTransaction().show(currentFragment).commitAllowingStateLoss();
        return currentFragment;
    }

}
