/*
 * Shows the signed-in user's live replays in a two-column staggered grid. Tapping a card opens the
 * player with that one item. Tapping a card's delete icon stores the row in selectedPosition and
 * shows a shared confirmation popup. The popup's delete click returns to onClick, which asks the
 * presenter to remove the replay. On success the presenter calls removeItem, which drops the row
 * at that same stored position.
 */
package com.valravex.yqb.app.store.my.management.playback;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.util.DensityUtils;
import com.garrilix.data.Account;
import com.garrilix.data.Room;
import com.garrilix.data.TxLiveModel;
import com.garrilix.data.base.PageBean;

import java.util.ArrayList;

/**
 * @Description: 直播回放
 */
public class PlaybackListFragment extends BaseMvpListFragment<PlaybackPresenter, PlaybackView, PageBean<Room>, Room> implements PlaybackView {

    /**
     * Set in initData and returned by getUserId2 for the list request's userId parameter.
     */
    private String userId;
    /**
     * Stays at -1 until a delete icon is tapped, then holds the row last picked for deletion.
     */
    private int selectedPosition = -1;
    private DeletePlaybackPopup deletePopup;

    @Override
    protected void itemViewClick(View view, Room data, final int position) {
        super.itemViewClick(view, data, position);
        selectedPosition = position;
        // The popup is built once and reused. This fragment is its listener, so onClick receives
        // the popup's delete button.
        if (deletePopup == null) {
            deletePopup = new DeletePlaybackPopup(getActivity());
            deletePopup.setOnClickListener(this);
        }
        deletePopup.showPopupWindow();
    }

    @Override
    public String getUserId2() {
        return userId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_viewpager_list;
    }

    @Override
    protected Object getPageStateView() {
        return mRecyclerView;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PlaybackPresenterImpl(new PlaybackModelImpl(getActivity()));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected BaseRecyclerAdapter<Room> getListAdapter() {
        return new PlaybackListAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
        Account account = AccountManager.get().getAccount();
        // When AccountManager has no account, userId comes from a newly constructed Account.
        if (account == null) {
            account = new Account();
        }
        userId = account.getUserId();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The cast requires the RecyclerView's layout params to be ConstraintLayout params. The
        // grid gets 8dp margins on both sides.
        ConstraintLayout.LayoutParams recyclerViewLayoutParams = (ConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
        recyclerViewLayoutParams.leftMargin = DensityUtils.dp2px(8);
        recyclerViewLayoutParams.rightMargin = DensityUtils.dp2px(8);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_deletion:
                // Comparing with the current list size keeps a position past the list end away
                // from get.
                if (mListData != null && mListData.size() > selectedPosition) {
                    mPresenter.removeLive(mListData.get(selectedPosition).getLiveId());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deletePopup != null) {
            if (deletePopup.isShowing()) {
                deletePopup.dismiss();
            }
            deletePopup = null;
        }
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty("暂无精彩回放~", R.mipmap.ic_all_no_data);
        }
    }

    @Override
    public void removeItem() {
        if (mListData != null && mListData.size() > selectedPosition) {
            // 移除指定位置的list
            mAdapter.notifyItemRemoved(selectedPosition);
            mListData.remove(selectedPosition);
            // Rebinds every row from the removed position onward so their delete listeners capture
            // their new positions. For example, with 5 rows and row 2 removed, the old rows 3 and
            // 4 rebind as 2 and 3.
            mAdapter.notifyItemRangeChanged(selectedPosition, mAdapter.getItemCount());
            // 判空
            if (mListData.size() == 0) {
                showEmpty();
            }
        }
    }

    @Override
    protected void itemClick(Room data, int position) {
        super.itemClick(data, position);
        // A state of 3 opens the item as TYPE_VOD, and any other state opens it as TYPE_LIVE. The
        // player receives a one-element list with the cover URL as its picture.
        TxLiveModel liveModel = new TxLiveModel(data.getState() == 3 ? TxPlayConstants.TYPE_VOD : TxPlayConstants.TYPE_LIVE, data.getLiveId());
        liveModel.picUrl = data.getHttpAddress();
        ArrayList<TxLiveModel> liveModels = new ArrayList<>();
        liveModels.add(liveModel);
        TxPlayActivity.foword(getActivity(), liveModels);
    }
}
