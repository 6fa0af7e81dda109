/*
 * Hosts the fans list screen: the base activity gets the fragment class to show and a title bar
 * with a white title and back icon on a red bar, plus light status-bar text.
 */
package com.valravex.yqb.app.contact.fans;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

/**
 * @desc	粉丝
 */
public class FansActivity extends BaseFragmentActivity {
	@Override
	protected Class getFragmentClass() {
		return FansListFragment.class;
	}

	@Override
	protected void initTitle(TitleBar titleBar) {
		titleBar.setTitle(getString(R.string.fans_title));
		titleBar.setTitleTextColor(getResources().getColor(R.color._ffffff));
		titleBar.setBackgroundColor2(getResources().getColor(R.color._ff2a00));
		titleBar.setLeftIcon(R.mipmap.ic_back_white);
	}

	@Override
	protected boolean isBlackFontWithStatusBar() {
		return false;
	}
}
