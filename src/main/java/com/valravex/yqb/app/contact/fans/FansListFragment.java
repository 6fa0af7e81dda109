/*
 * Shows the paged list of users who follow the current user. It plugs a presenter backed by the
 * HTTP model into the base list fragment and replaces the base empty state with a fans message and
 * image.
 */
package com.valravex.yqb.app.contact.fans;

import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.contact.adapter.FansListAdapter;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.base.PageBean;

/**
 * @desc	粉丝列表
 */
public class FansListFragment extends BaseMvpListFragment<FansPresenter, FansView, PageBean<ContactFocusModel>, ContactFocusModel> implements FansView {
	@Override
	protected void initView(View view) {
		super.initView(view);
	}

	@Override
	protected void initPresenter() {
		mPresenter = new FansPresenterImpl(new FansModelImpl(getContext()));
	}

	@Override
	protected BaseRecyclerAdapter getListAdapter() {
		return new FansListAdapter(2);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void showEmpty() {
		super.showEmpty();
		if (mStatePageManager != null) {
			// This runs only when the state page manager exists, and after the base empty
			// handling, so it replaces that handling's text and icon.
			mStatePageManager.showEmpty("暂无任何粉丝哦~", R.mipmap.ic_focus_no_data);
		}
	}
}
