/*
 * Shows a paged list of a team's or brand's dynamic items and reacts to taps on them. Each item is
 * drawn by LiveItemBinder or TrailerItemBinder, chosen by its classify value.
 * DynamicListPresenterImpl loads the pages and hands each result to updateView. The first page
 * also refreshes the header in the host activity. Tapping a row opens the player or the trailer
 * details, and the remind button flips isRemind locally and asks the presenter to add or remove
 * the reminder. selectedPosition ties the last tapped row to later TRAILER_REMIND_EVENT events
 * from EventBus.
 */
package com.valravex.yqb.app.team2.brand.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.team2.brand.TeamOrBrandInfoActivity;
import com.valravex.yqb.app.trailer.details.TrailerDetailsActivity;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.common.fragment.BaseNewMvpListFragment;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.multitype.ItemTypeLinker;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.Account;
import com.garrilix.data.TeamInfoDataModel;
import com.garrilix.data.TeamInfoDynamicModel;
import com.garrilix.data.TxLiveModel;
import com.garrilix.data.event.AppEventModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicListFragment extends BaseNewMvpListFragment<DynamicListPresenter, DynamicListView, TeamInfoDataModel, TeamInfoDynamicModel> implements DynamicListView {
    /**
     * Read from the fragment arguments in initData and returned by getInvitationCode for each page
     * request. It stays null when no arguments are set.
     */
    private String invitationCode;
    private FrameLayout contentLayout;
    // -1 means no item has been clicked yet
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager_list;
    }

    /**
     * Gives the base class the content container as the host for page states. It is null until
     * initView assigns it.
     */
    @Override
    protected Object getPageStateView() {
        return contentLayout;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            invitationCode = args.getString("invitationCode");
        }
        // Registered on every initData and unregistered when the view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DynamicListPresenterImpl(new DynamicListModelImpl(getActivity()));
    }

    @Override
    protected void initView(View inflateView) {
        super.initView(inflateView);
        contentLayout = inflateView.findViewById(R.id.ly_content);
        // recyclerView comes from the base class. Rows get 8dp on the top and sides and 20dp at
        // the bottom.
        recyclerView.setPadding(DensityUtils.dp2px(8), DensityUtils.dp2px(8), DensityUtils.dp2px(8), DensityUtils.dp2px(20));
    }

    @Override
    protected void initAdapter(MultiTypeAdapter adapter) {
        // Both binders serve TeamInfoDynamicModel, so the linker picks one binder per item. The
        // fragment is the click listener for both, and TrailerItemBinder also routes its remind
        // button back here through onItemViewClick.
        this.adapter.register(TeamInfoDynamicModel.class)
                .to(
                        new LiveItemBinder(DynamicListFragment.this),
                        new TrailerItemBinder(DynamicListFragment.this, DynamicListFragment.this)
                )
                .withLinker(new ItemTypeLinker<TeamInfoDynamicModel>() {
                    @NonNull
                    @Override
                    public Class<? extends MultiTypeBinder<TeamInfoDynamicModel, ?>> getBinderClass(int i, @NonNull TeamInfoDynamicModel model) {
                        // Example: classify 3 gives LiveItemBinder, while classify 2 or 0 gives
                        // TrailerItemBinder. onItemClick uses the same split to choose between the
                        // player and the trailer details, so the two checks must stay in step.
                        int classify = model.classify;
                        // classify 1 is a live stream, 3 is a playback; everything else is a trailer
                        if (classify == 1 || classify == 3) {
                            return LiveItemBinder.class;
                        }
                        return TrailerItemBinder.class;
                    }
                });
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEventModel(AppEventModel model) {
        // Only TRAILER_REMIND_EVENT is handled. It writes the event value into isRemind of the row
        // last tapped in onItemClick and redraws that row; while selectedPosition is still -1 the
        // event is ignored.
        if (TextUtils.equals(model.eventKey, "TRAILER_REMIND_EVENT")) {
            if (selectedPosition >= 0) {
                listData.get(selectedPosition).isRemind = (int) model.eventValue;
                adapter.notifyItemChanged(selectedPosition);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Remembered so that a later TRAILER_REMIND_EVENT updates this row.
        selectedPosition = position;
        TeamInfoDynamicModel model = listData.get(position);
        if (model != null) {
            if (model.classify == 1 || model.classify == 3) {
                // classify 3 plays as on-demand video and 1 plays as live. The cover URL becomes
                // the player's picture, and the player gets a list holding this one item.
                TxLiveModel txLiveModel = new TxLiveModel(
                        model.classify == 3 ? TxPlayConstants.TYPE_VOD : TxPlayConstants.TYPE_LIVE,
                        model.liveId);
                txLiveModel.picUrl = model.httpAddress;
                ArrayList<TxLiveModel> lives = new ArrayList<>();
                lives.add(txLiveModel);
                TxPlayActivity.foword(getActivity(), lives);
            } else {
                // Every other kind opens the trailer details, identified by the item id under the
                // key noticeId.
                Bundle bundle = new Bundle();
                bundle.putString("noticeId", model.id);
                ActivityNavigator.startActivityWithBundle(TrailerDetailsActivity.class, bundle);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on each resume shows any changes made to listData while another screen was on
        // top.
        adapter.setItems(listData);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // The empty state uses a white rounded background. updateView switches to gray once a
        // first page arrives with items.
        contentLayout.setBackgroundResource(R.drawable.bg_radius_top_white_10);
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty("暂无动态数据", R.mipmap.ic_all_no_data);
        }
    }

    @Override
    public void updateView(TeamInfoDataModel model, boolean isLoadMore) {
        super.updateView(model, isLoadMore);
        // Only the first page refreshes the header and the background; load-more pages leave both
        // alone. The host activity must be a TeamOrBrandInfoActivity for the cast to succeed.
        if (!isLoadMore) {
            ((TeamOrBrandInfoActivity) getActivity()).showTeamInfo(model);
            if (model.getListData() != null && model.getListData().size() > 0) {
                contentLayout.setBackgroundResource(R.drawable.bg_radius_top_gray_f0f0f0_10);
            }
        }
    }

    @Override
    public String getInvitationCode() {
        return invitationCode;
    }

    @Override
    public void onItemViewClick(View view, int position) {
        super.onItemViewClick(view, position);
        TeamInfoDynamicModel model = listData.get(position);
        // Only the remind button is handled. isRemind 0 means not reminded, and any other value
        // counts as reminded. The flag is flipped before the request is sent, so the row redraws
        // at once with its new label.
        if (model != null && view.getId() == R.id.btn_remind) {
            if (model.isRemind == 0) {
                // The current account's nickname is sent as the user name.
                Account account = AccountManager.get().getAccount();
                model.isRemind = 1;
                mPresenter.remind(account.getNickname(), model.id);
            } else {
                model.isRemind = 0;
                mPresenter.cancelRemind(model.id);
            }
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onRemindSuccess() {

    }

    @Override
    public void onCancelRemindSuccess() {

    }

}
