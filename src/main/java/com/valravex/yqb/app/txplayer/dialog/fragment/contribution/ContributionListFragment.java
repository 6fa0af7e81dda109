/*
 * Shows one live stream's contribution ranking as a paged, pull-to-refresh list. initData reads
 * the live id from the arguments. initPresenter pairs the presenter with a model built on the host
 * activity. getLiveId then hands the id to the presenter for each page request. Rows are drawn by
 * ContributionListAdapter, and an empty result shows a custom message.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.contribution;

import android.os.Bundle;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.LivePersonnelRankingModel;
import com.garrilix.data.base.PageBean;

public class ContributionListFragment extends BaseMvpListFragment<ContributionListContract.Presenter, ContributionListContract.View, PageBean<LivePersonnelRankingModel>, LivePersonnelRankingModel>
        implements ContributionListContract.View {


    private String mLiveId;

    @Override
    protected void initData() {
        super.initData();
        Bundle arguments = getArguments();
        // The fragment must be created with an arguments bundle. Without a "liveId" entry, mLiveId
        // stays null and requests go out with no live id.
        mLiveId = arguments.getString("liveId");
    }


    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ContributionListPresenter(new ContributionListModel(getActivity()));
    }

    @Override
    protected void initView(android.view.View view) {
        super.initView(view);
        mSwipRefreshLayout.setFooterHeight(50.0F);
        mRecyclerView.setNestedScrollingEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getLiveId() {
        return mLiveId;
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if(mStatePageManager!=null){
            // This runs after the base empty state, replacing its message and icon with the
            // ranking-specific ones. Nothing is replaced while no state page manager exists.
            mStatePageManager.showEmpty("贡献榜暂无内容~",R.mipmap.ic_all_no_data);
        }
    }

    @Override
    protected BaseRecyclerAdapter<LivePersonnelRankingModel> getListAdapter() {
        return new ContributionListAdapter();
    }

}
