/*
 * Lists one tier of team members, and the tier is an identity string taken from the fragment
 * arguments. That identity goes to the adapter, to choose visible count columns, and to the
 * presenter through getIdentity, to filter the request. The fragment asks the base class for lazy
 * loading, as suits one tab among several.
 */
package com.valravex.yqb.app.team;

import android.os.Bundle;
import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.Team;
import com.garrilix.data.base.PageBean;

public class TeamListFragment extends BaseMvpListFragment<TeamListPresenter, TeamListView, PageBean<Team>, Team> implements TeamListView {

    private String identity;

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new TeamListAdapter();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // Without arguments identity stays null, so the adapter shows only the shop column and
        // getIdentity returns null.
        if (bundle != null) {
            identity = bundle.getString("identity");
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new TeamListPresenterImpl(new TeamHttpModel(getContext()));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Hands the identity to the adapter; the instanceof check is also false for a null
        // mAdapter, so nothing is set then.
        if (mAdapter != null && mAdapter instanceof TeamListAdapter) {
            ((TeamListAdapter) mAdapter).setIdentity(identity);
        }
    }

    @Override
    public String getIdentity() {
        return identity;
    }

    @Override
    protected void itemClick(Team data) {
        super.itemClick(data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty("您旗下还没有团队哦~", R.mipmap.ic_tip_team);
        }
    }


    @Override
    public void showError(String error, int code) {
        super.showError(error, code);
    }
}
