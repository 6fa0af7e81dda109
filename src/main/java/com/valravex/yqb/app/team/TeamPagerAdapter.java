/*
 * Tab pager adapter for the team screen; adding tabs and making their fragments come from
 * BaseTabPagerAdapter.
 */
package com.valravex.yqb.app.team;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.valravex.yqb.common.fragment.BaseTabPagerAdapter;

public class TeamPagerAdapter extends BaseTabPagerAdapter {
    public TeamPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, context);
    }
}
