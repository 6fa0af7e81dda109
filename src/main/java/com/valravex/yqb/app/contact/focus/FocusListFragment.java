/*
 * Shows either the recommended list or the followed list of users, chosen by the isRecommended
 * argument, and lets the user follow or unfollow a row or open that user's store page. The flag is
 * read in initData and given to the presenter through isRecommended when it builds the request
 * path.
 */
package com.valravex.yqb.app.contact.focus;

import android.os.Bundle;
import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.contact.adapter.FansListAdapter;
import com.valravex.yqb.app.store.StoreActivity;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.base.PageBean;

/**
 * @desc	关注列表
 */
public class FocusListFragment extends BaseMvpListFragment<FocusPresenter, FocusView, PageBean<ContactFocusModel>, ContactFocusModel> implements FocusView {

	private boolean recommended;

	@Override
	protected void initView(View view) {
		super.initView(view);
	}

	@Override
	protected void itemViewClick(View view, ContactFocusModel item, int position) {
		super.itemViewClick(view, item, position);
		// Only the follow button gets here. An isConcerne of 1 means followed, so a followed row
		// sends "0" to unfollow and any other value sends "1". For example, isConcerne 1 sends "0"
		// and the row becomes 0.
		if (view.getId() == R.id.btn_focus) {
			// Toggle the follow state locally while the request is sent
			mPresenter.concern(item.isConcerne == 1 ? "0" : "1", item.id + "");
			item.isConcerne = item.isConcerne == 1 ? 0 : 1;
			mAdapter.notifyItemChanged(position);
		}
	}

	@Override
	protected void initPresenter() {
		mPresenter = new FocusPresenterImpl(new FocusModelImpl(getContext()));
	}

	@Override
	protected void itemClick(ContactFocusModel item, int position) {
		super.itemClick(item, position);

		Bundle bundle = new Bundle();
		// The row's id goes as a string under liveUserId, so the store screen opens for that user.
		bundle.putString("liveUserId", String.valueOf(item.id));
		ActivityNavigator.startActivityWithBundle(StoreActivity.class, bundle);
	}

	@Override
	protected BaseRecyclerAdapter getListAdapter() {
		return new FansListAdapter(1);
	}

	@Override
	protected void initData() {
		super.initData();
		// The flag defaults to false when it is missing, which selects the followed list.
		recommended = getArguments().getBoolean("isRecommended", false);
	}

	@Override
	public void showEmpty() {
		super.showEmpty();
		if (mStatePageManager != null) {
			mStatePageManager.showEmpty("还没有关注,为你推荐了一些热门主播~", R.mipmap.ic_focus_no_data);
		}
	}

	@Override
	public boolean isRecommended() {
		return recommended;
	}

	@Override
	public void onFlowSuccess(String type) {

	}
}
