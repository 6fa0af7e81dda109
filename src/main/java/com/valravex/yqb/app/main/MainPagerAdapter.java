/*
 * Adds nothing to BaseTabPagerAdapter. MainActivity fills it with its pages through addTab calls.
 */
package com.valravex.yqb.app.main;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.valravex.yqb.common.fragment.BaseTabPagerAdapter;

public class MainPagerAdapter extends BaseTabPagerAdapter {

	public MainPagerAdapter(FragmentManager fm, Context context) {
		super(fm, context);
	}
}
