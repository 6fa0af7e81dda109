/*
 * Shows one tab of cash withdrawal history as a single-page list. Its state filter comes from the
 * fragment arguments in onCreate. The presenter reads it back through getState when it builds the
 * request. Empty results and errors both end on the same empty page, and loading waits until the
 * tab is shown.
 */
package com.valravex.yqb.app.team.cash.detail;

import android.os.Bundle;
import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.Cash;
import com.garrilix.data.base.PageBean;

public class CashListFragment extends BaseMvpListFragment<CashListPresenterApi, CashListView, PageBean<Cash>, Cash> implements CashListView {

    /**
     * Holds the filter that CashPagerActivity puts in the arguments: "" for all, "1" for pending,
     * "2" for done.
     */
    private String state;

    @Override
    protected void itemClick(Cash item) {
        super.itemClick(item);
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new CashListAdapter();
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initPresenter() {
        // The presenter and model are built together here, so each fragment instance has its own
        // request pipeline.
        mPresenter = new CashListPresenter(new CashListModel(getContext()));
    }

    @Override
    protected void initView(View parent) {
        super.initView(parent);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the key is absent, getString returns null and the request is sent with a null
            // state.
            state = arguments.getString("state");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showEmpty() {
        if (mStatePageManager != null) {
            // The state page manager may be absent, so each page-state call checks it first.
            mStatePageManager.showEmpty("您还没有提现明细哦~", R.mipmap.ic_all_no_data);
        }
    }

    @Override
    protected boolean canLoadMore() {
        // Disables paging: only the first page of results is ever requested.
        return false;
    }

    @Override
    public void showError(String msg, int type) {
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty(msg, R.mipmap.ic_all_no_data);
        }
    }

    @Override
    protected boolean isLazyLoad() {
        // Loading is deferred until the tab becomes visible, so tabs kept offscreen by the pager
        // do not request at once.
        return true;
    }
}
