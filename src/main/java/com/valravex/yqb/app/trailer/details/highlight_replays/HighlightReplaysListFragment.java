/*
 * Lists a user's highlight replays page by page, building its presenter from a model bound to the
 * host activity and its rows from HighlightReplaysListAdapter. The userId comes from the fragment
 * arguments in initData and reaches the request through getUserId. When a parent supplies its own
 * SmartRefreshLayout, that layout takes over from the fragment's own. An empty result turns off
 * load-more on that outer layout. Tapping a row opens the player with a single TxLiveModel.
 */
package com.valravex.yqb.app.trailer.details.highlight_replays;

import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garrilix.data.Room;
import com.garrilix.data.TxLiveModel;
import com.garrilix.data.base.PageBean;

import java.util.ArrayList;

public class HighlightReplaysListFragment extends BaseMvpListFragment<HighlightReplaysPresenter, HighlightReplaysView, PageBean<Room>, Room> implements HighlightReplaysView {

    private String userId;
    /**
     * Refresh layout owned by a parent container. When it is null, the fragment falls back to
     * mSwipRefreshLayout.
     */
    private SmartRefreshLayout refreshLayout;

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_viewpager_list;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HighlightReplaysPresenterImpl(new HighlightReplaysModelImpl(getActivity()));
    }

    @Override
    protected BaseRecyclerAdapter<Room> getListAdapter() {
        return new HighlightReplaysListAdapter();
    }

    @Override
    protected Object getPageStateView() {
        return mRecyclerView;
    }

    @Override
    public SmartRefreshLayout getSwipRefreshLayout() {
        // The outer layout, when set, wins, so refresh and load-more state goes to the control the
        // user actually sees.
        return refreshLayout == null ? mSwipRefreshLayout : refreshLayout;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Nested scrolling lets the list scroll together with its enclosing container.
        mRecyclerView.setNestedScrollingEnabled(true);

    }

    @Override
    protected void initData() {
        super.initData();
        // The arguments must be set before this point, or getArguments() returns null and this
        // line throws. A missing "userId" key leaves userId null, and the request is built with
        // that null value.
        userId = getArguments().getString("userId");

    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void showEmpty() {
        // The base empty handling runs first, then the custom message and icon replace the default
        // empty page.
        super.showEmpty();
        // 无数据时更新外部刷新控件状态
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty("暂无精彩回放~", R.mipmap.ic_all_no_data);
        }
    }

    @Override
    protected void itemClick(Room item, int position) {
        super.itemClick(item, position);
        // 状态为 3 时按点播播放，否则按直播播放
        TxLiveModel liveModel = new TxLiveModel(item.getState() == 3 ? TxPlayConstants.TYPE_VOD : TxPlayConstants.TYPE_LIVE, item.getLiveId());
        // The room's cover address is passed as the player's picture.
        liveModel.picUrl = item.getHttpAddress();
        ArrayList<TxLiveModel> models = new ArrayList<>();
        // The player gets a one-item list, so it holds only the tapped room.
        models.add(liveModel);
        TxPlayActivity.foword(getActivity(), models);
    }
}
