/*
 * Shows the current user's team screen in one of four server-reported states: a prompt to create a
 * team, an offer to join a team, nothing, or the team's details with a paged member list. The
 * presenter loads TeamDetails pages and calls updateView. For a first page, updateView switches
 * among four layouts so that one is visible, then binds that layout's views. Later pages go
 * straight to the base list handling. Clicks lead to creating a team, joining with the stored
 * invitation code, or editing the team, and returning from the edit screen with result 100
 * triggers a reload.
 */
package com.valravex.yqb.app.team2.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.team2.create.CreateTeamActivity;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Account;
import com.garrilix.data.TeamDetails;
import com.garrilix.data.TeamMembers;

public class MyTeamFragment extends BaseMvpListFragment<MyTeamPresenter, MyTeamView, TeamDetails, TeamMembers> implements MyTeamView {

    /**
     * The four state containers; every show method makes one of them visible and hides the other
     * three.
     */
    private LinearLayout noDataLayout, noAddLayout, infoLayout, noCreateLayout;
    private Button addTeamButton, createTeamButton;
    private TextView teamNameView, teamSloganView, teamNameInfoView, teamSloganInfoView;
    private TextView watchView, shareView;
    private YqbSimpleDraweeView headerView, teamHeadView, selfHeadView;

    private TextView editTeamButton, selfNameView, selfLiveNumView, selfLiveTimeView, selfWatchNumView, selfShareNumView, selfFocusNumView, selfSalesView;

    private View rootView;
    /**
     * Set only when the join state shows non-null details; the join button does nothing while it
     * is empty.
     */
    private String invitationCode;
    /**
     * Holds the details last passed to showTeamInfo, and the edit button uses them. reloadData
     * sets it to null until new data arrives.
     */
    private TeamDetails teamDetails;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        this.rootView = rootView;
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ly_no_data);
        noAddLayout = (LinearLayout) rootView.findViewById(R.id.ly_no_add);
        infoLayout = (LinearLayout) rootView.findViewById(R.id.ly_info);
        noCreateLayout = (LinearLayout) rootView.findViewById(R.id.ly_no_create);
        showLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_team;
    }

    @Override
    protected BaseRecyclerAdapter<TeamMembers> getListAdapter() {
        return new MyTeamAdapter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair started by the edit button (request 200) and finished with result 100
        // reloads the team data.
        if (requestCode == 200 && resultCode == 100) {
            mPresenter.onLoadData();
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter gets its own TeamModel so that joinTeam can call TeamModel.request.
        mPresenter = new MyTeamPresenterImpl(new TeamModel(getActivity()));
    }

    @Override
    public void reloadData() {
        // Called after a successful join. It switches to the info layout with no data, which
        // clears teamDetails and leaves old texts in place, and then loads fresh details that
        // replace them.
        showTeamInfo(rootView, null);
        mPresenter.onLoadData();
    }

    private void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        noAddLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        noCreateLayout.setVisibility(View.GONE);
    }

    /**
     * Views for each state are looked up each time that state is shown, not in initView. Clicks go
     * to this fragment's onClick.
     */
    private void showCreateTeam(View rootView) {
        createTeamButton = (Button) rootView.findViewById(R.id.btn_create_team);
        createTeamButton.setOnClickListener(this);
        noDataLayout.setVisibility(View.GONE);
        noAddLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        noCreateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Besides switching to the join layout, this keeps the offered team's invitation code for the
     * join button.
     */
    private void showJoinTeam(View rootView, TeamDetails data) {
        headerView = (YqbSimpleDraweeView) rootView.findViewById(R.id.iv_header);
        teamNameView = (TextView) rootView.findViewById(R.id.tv_team_name);
        teamSloganView = (TextView) rootView.findViewById(R.id.tv_team_slogan);
        addTeamButton = (Button) rootView.findViewById(R.id.btn_add_team);
        addTeamButton.setOnClickListener(this);
        noDataLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        noCreateLayout.setVisibility(View.GONE);
        noAddLayout.setVisibility(View.VISIBLE);

        // With null data the layout still switches, but the invitation code and texts keep their
        // previous values.
        if (data != null) {
            invitationCode = data.invitationCode;
            headerView.setImageURI(data.headImage);
            teamNameView.setText(data.name);
            teamSloganView.setText(data.slogan);
        }
    }

    /**
     * Binds both the team summary and the user's own member row, which uses the same view ids as
     * MyTeamAdapter rows.
     */
    private void showTeamInfo(View rootView, TeamDetails data) {
        teamDetails = data;
        teamHeadView = (YqbSimpleDraweeView) rootView.findViewById(R.id.iv_team_head_info);
        teamNameInfoView = (TextView) rootView.findViewById(R.id.tv_team_name_info);
        teamSloganInfoView = (TextView) rootView.findViewById(R.id.tv_team_slogan_info);
        selfHeadView = (YqbSimpleDraweeView) rootView.findViewById(R.id.iv_members_head_item);
        selfNameView = (TextView) rootView.findViewById(R.id.tv_members_name);
        watchView = (TextView) rootView.findViewById(R.id.tv_team_watch);
        shareView = (TextView) rootView.findViewById(R.id.tv_team_share);
        editTeamButton = (TextView) rootView.findViewById(R.id.tv_edit_team);
        selfLiveNumView = (TextView) rootView.findViewById(R.id.tv_members_live_number);
        selfLiveTimeView = (TextView) rootView.findViewById(R.id.tv_members_live_time);
        selfWatchNumView = (TextView) rootView.findViewById(R.id.tv_members_watch_number);
        selfShareNumView = (TextView) rootView.findViewById(R.id.tv_members_share_number);
        selfFocusNumView = (TextView) rootView.findViewById(R.id.tv_members_focus_number);
        selfSalesView = (TextView) rootView.findViewById(R.id.tv_members_sales_amount);
        editTeamButton.setOnClickListener(this);
        noDataLayout.setVisibility(View.GONE);
        noAddLayout.setVisibility(View.GONE);
        noCreateLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);

        Account account = AccountManager.get().getAccount();
        // With no account, a default Account decides partner status. The edit button is shown only
        // to partners.
        if ((account == null ? new Account() : account).isPartner()) {
            editTeamButton.setVisibility(View.VISIBLE);
        } else {
            editTeamButton.setVisibility(View.GONE);
        }

        if (data != null) {
            watchView.setText(TimeUtils.formatCountWan(data.watch));
            shareView.setText(TimeUtils.formatCountTimes(data.share));
            TeamMembers myInfo = data.self;
            teamHeadView.setImageURI(data.headImage);
            teamNameInfoView.setText(data.name);
            teamSloganInfoView.setText(data.slogan);

            // Without the user's own member entry, the self row keeps its previous contents.
            if (myInfo != null) {
                selfHeadView.setImageURI(myInfo.headimgurl);
                selfNameView.setText(myInfo.nickname);
                selfLiveNumView.setText(TimeUtils.formatCountTimes(Long.valueOf(myInfo.play)));
                selfLiveTimeView.setText(myInfo.getTotalTime());
                selfWatchNumView.setText(TimeUtils.formatCountWan(Long.valueOf(myInfo.watch)));
                selfShareNumView.setText(TimeUtils.formatCountTimes(Long.valueOf(myInfo.share)));
                selfFocusNumView.setText(TimeUtils.formatCountWan(Long.valueOf(myInfo.praise)));
                selfSalesView.setText(TimeUtils.formatCountWan(Long.valueOf(myInfo.sales)));
            }
        }
    }

    /**
     * The data object must be non-null here, because its status is read before any other check.
     */
    @Override
    public void updateView(TeamDetails data, boolean isLoadMore) {
        if (!isLoadMore) {
            // Status 1 shows create, 2 shows join, 3 shows nothing and 4 shows team info. Any
            // other status on a first page leaves the screen as it was.
            if (data.status == 1) {
                showCreateTeam(rootView);
            } else if (data.status == 2) {
                showJoinTeam(rootView, data);
            } else if (data.status == 3) {
                showNoData();
            } else if (data.status == 4) {
                showTeamInfo(rootView, data);
                // An empty or missing member list shows the empty page instead of passing the page
                // to the base list. The team summary above it stays bound.
                if (data.getListData() == null || data.getListData().size() == 0) {
                    if (mStatePageManager != null) {
                        mStatePageManager.showEmpty("还没有成员加入~", R.mipmap.ic_all_no_data);
                    }
                } else {
                    super.updateView(data, isLoadMore);
                }
            }
        } else {
            // Load-more pages skip the state switch and only extend the member list through the
            // base class.
            super.updateView(data, isLoadMore);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Creating a team starts the editor in create mode and finishes the host activity, so this
        // screen is not returned to with a result.
        if (id == R.id.btn_create_team) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEdit", false);
            ActivityNavigator.startActivityWithBundle(CreateTeamActivity.class, bundle);
            getActivity().finish();
        } else if (id == R.id.btn_add_team) {
            // Joining needs an invitation code from a previously shown join state; the presenter
            // reloads the screen on success.
            if (!TextUtils.isEmpty(invitationCode))
                mPresenter.joinTeam(invitationCode);
        } else if (id == R.id.tv_edit_team) {
            // Editing is possible only once team details are bound. The details travel serialized
            // with isEdit true, and request code 200 ties the result back to onActivityResult.
            if (teamDetails != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", teamDetails);
                bundle.putBoolean("isEdit", true);
                ActivityNavigator.startActivityWithBundleForResult(CreateTeamActivity.class, bundle, 200);
            }
        }
    }
}
