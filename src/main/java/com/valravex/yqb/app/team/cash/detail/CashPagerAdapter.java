/*
 * Tab pager adapter used by CashPagerActivity; all behaviour comes from BaseTabPagerAdapter.
 */
package com.valravex.yqb.app.team.cash.detail;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.valravex.yqb.common.fragment.BaseTabPagerAdapter;

public class CashPagerAdapter extends BaseTabPagerAdapter {

    public CashPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, context);
    }
}
