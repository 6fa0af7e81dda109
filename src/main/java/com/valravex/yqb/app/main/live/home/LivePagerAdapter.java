/*
 * Tab pager adapter for the live channels. It adds nothing to BaseTabPagerAdapter and only
 * forwards its constructor arguments.
 */
package com.valravex.yqb.app.main.live.home;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.valravex.yqb.common.fragment.BaseTabPagerAdapter;

public class LivePagerAdapter extends BaseTabPagerAdapter {
    public LivePagerAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }
}
