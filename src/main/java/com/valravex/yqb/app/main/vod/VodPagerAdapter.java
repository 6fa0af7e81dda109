/*
 * Tab pager for the replay area; VodPagerFragment adds one VodListFragment tab per channel through
 * the inherited addTab.
 */
package com.valravex.yqb.app.main.vod;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.valravex.yqb.common.fragment.BaseTabPagerAdapter;

public class VodPagerAdapter extends BaseTabPagerAdapter {

    public VodPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }
}
