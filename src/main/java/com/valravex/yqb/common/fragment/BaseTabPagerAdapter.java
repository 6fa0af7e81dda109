/*
 * Keeps TabInfo entries in the inherited mTabs list and builds a new fragment for a page on
 * request from that tab's class name and arguments. Every add or remove calls notifyDataSetChanged
 * so the pager reloads its pages.
 */
package com.valravex.yqb.common.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class BaseTabPagerAdapter extends BasePagerAdapter {
    public BaseTabPagerAdapter(FragmentManager manager, Context context) {
        super(manager, context);
    }

    private void addFragment(TabInfo tabInfo) {
        // Null tabs are skipped without a notification.
        if (tabInfo != null) {
            this.mTabs.add(tabInfo);
            this.notifyDataSetChanged();
        }
    }

    public void addAllTab(ArrayList<TabInfo> tabs) {
        // Notifies once per added tab; a null list throws.
        for (TabInfo tabInfo : tabs) {
            this.addFragment(tabInfo);
        }
    }

    public void addTab(String title, String text, Class<?> fragmentClass, Bundle arguments) {
        this.addFragment(new TabInfo(title, text, fragmentClass, arguments));
    }

    public int getCount() {
        return this.mTabs.size();
    }

    public Fragment getItem(int position) {
        TabInfo info = this.mTabs.get(position);
        // A new fragment is created on each call from the stored class name and arguments.
        return Fragment.instantiate(this.mContext, info.fragmentClass.getName(), info.arguments);
    }

    // POSITION_NONE, so pages are rebuilt whenever the tab list changes
    public int getItemPosition(Object object) {
        return -2;
    }

    public CharSequence getPageTitle(int position) {
        String title = this.mTabs.get(position).title;
        return title;
    }

    public void remove() {
        // Removes the first tab.
        this.remove(0);
    }

    public void removeAll() {
        if (!this.mTabs.isEmpty()) {
            this.mTabs.clear();
            this.notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        if (!this.mTabs.isEmpty()) {
            // Clamps the index: with 3 tabs, 7 removes index 2 and -1 removes index 0.
            if (position < 0) {
                position = 0;
            }

            if (position >= this.mTabs.size()) {
                position = this.mTabs.size() - 1;
            }

            this.mTabs.remove(position);
            this.notifyDataSetChanged();
        }
    }
}
