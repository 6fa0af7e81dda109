/*
 * Shows one live column's rooms as a paged two-column staggered grid. The presenter requests each
 * page using the column id that this fragment reads from its arguments. The base list fragment
 * passes the results back through updateView, and LiveRoomBinder draws each room. A click hands
 * every loaded room to the player screen, along with the clicked position, the page index and the
 * column id. The empty, error and loading pages are shown only while no rooms are loaded.
 */
package com.valravex.yqb.app.main.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.common.fragment.BaseNewMvpListFragment;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;
import com.garrilix.data.TxLiveModel;

import java.util.ArrayList;

public class LiveListFragment extends BaseNewMvpListFragment<LiveListPresenterContract, LiveListView, LivePageBean<Room>, Room> implements LiveListView {

    private String liveColumnId;
    /**
     * Page index taken from the most recent response and passed on to the player screen when an
     * item is clicked.
     */
    private int pageIndex;

    @Override
    public void updateView(LivePageBean<Room> data, boolean isLoadMore) {
        super.updateView(data, isLoadMore);
        // Read after the base class has applied the page, so it always reflects the latest
        // response. A null data value would throw here.
        pageIndex = data.getPageIndex();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns, scrolling vertically, with each cell sized by its own content.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        return layoutManager;
    }

    @Override
    public String getLiveColumnId() {
        return liveColumnId;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected Object getPageStateView() {
        // Empty, error and loading pages are laid over the recycler view, not over the whole
        // fragment.
        return recyclerView;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null if the argument is missing. The presenter sends it as the column filter,
            // and the player screen receives it too.
            liveColumnId = bundle.getString("liveColumnId");
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LiveListPresenter(new LiveListModel(getContext()));
    }

    @Override
    protected void initAdapter(MultiTypeAdapter adapter) {
        adapter.register(Room.class, new LiveRoomBinder(this));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Keeps up to ten off-screen item views ready, so scrolling back does not have to rebind
        // them.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Without a login, the click only opens the login screen and nothing is played.
        if (!AccountManager.get().isLogin()) {
            ActivityNavigator.startActivity(LoginActivity.class);
            return;
        }
        ArrayList<TxLiveModel> txLiveModels = new ArrayList<>();
        // Every loaded non-null room goes into the list, so the player can move between rooms.
        // Null entries are skipped.
        for (Room data : listData) {
            if (data != null) {
                // State 3 is treated as a recording and played as video on demand; every other
                // state is played as a live stream. For example, a room in state 2 becomes a
                // TYPE_LIVE entry.
                TxLiveModel live = new TxLiveModel(data.getState() == 3 ? TxPlayConstants.TYPE_VOD : TxPlayConstants.TYPE_LIVE, data.getLiveId());
                live.picUrl = data.getHttpAddress();
                txLiveModels.add(live);
            }
        }
        // Passes the stored page index, a fixed 1, the column id and the adapter position of the
        // clicked item.
        TxPlayActivity.foword(getActivity(), txLiveModels, pageIndex, 1, liveColumnId, position);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if (mStatePageManager != null) {
            // Replaces the base empty page with this fragment's no-live text and icon.
            mStatePageManager.showEmpty("暂无直播~", R.mipmap.ic_all_no_data);
        }
    }

    @Override
    public void showError(String content, int type) {
        // Errors are shown only when nothing is loaded. A failed load-more leaves the current
        // rooms on screen. The empty page is shown after the base error page, so the user sees the
        // empty page in place of the error.
        if (listData == null || listData.isEmpty()) {
            super.showError(content, type);
            if (mStatePageManager != null) {
                mStatePageManager.showEmpty("暂无直播~", R.mipmap.ic_all_no_data);
            }
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The page-level spinner only covers an empty list. A refresh over existing rooms keeps
        // them visible.
        if (listData == null || listData.isEmpty()) {
            if (mStatePageManager != null) {
                mStatePageManager.showLoading();
            }
        }
    }
}
