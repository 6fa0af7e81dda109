/*
 * Turns the MVP dialog into a paged list. initView finds the refresh layout and recycler in the
 * root view and installs the subclass adapter. It passes item clicks to the itemClick and
 * itemViewClick hooks and connects pull-to-refresh and load-more to the presenter's onLoadData and
 * onLoadMoreData. The presenter answers through the PagedView callbacks: updateView replaces or
 * appends to mListData, showEmpty clears it, and most outcomes finish both refresh and load-more
 * indicators. getLayoutId returns 0 here, so subclasses supply a layout that contains the
 * swipeRefreshLayout and recyclerView ids.
 */
package com.valravex.yqb.common.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.fragment.EmptyLayout;
import com.valravex.yqb.common.fragment.PagedPresenter;
import com.valravex.yqb.common.fragment.PagedView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garrilix.data.BasePageInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpListDialogFragment<P extends PagedPresenter<V, Info>, V extends PagedView<Info>, Info extends BasePageInfo, ItemData> extends BaseMvpDialogFragment<P, V> implements PagedView<Info>, OnRefreshListener, OnLoadMoreListener {

    /**
     * Not assigned in this class; every use is null-checked, so a subclass may leave it unset.
     */
    protected EmptyLayout mEmptyLayout;
    protected SmartRefreshLayout mSwipRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseRecyclerAdapter<ItemData> mAdapter;
    /**
     * The single list handed to the adapter on each update; it is cleared or appended in place.
     */
    protected List<ItemData> mListData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        mSwipRefreshLayout = mRootView.findViewById(R.id.swipeRefreshLayout);
        // The recycler is used without a null check, so the layout must contain R.id.recyclerView.
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        //初始化ListView
        mRecyclerView.setLayoutManager(getLayoutManager());
        mAdapter = getListAdapter();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Both overloads are called on each click, so a subclass overrides whichever one
                // it needs.
                itemClick(mAdapter.getItem(position));
                itemClick(mAdapter.getItem(position), position);
            }
        });
        mAdapter.setOnItemViewClickListener(new BaseRecyclerAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                itemViewClick(v, mAdapter.getItem(position));
                itemViewClick(v, mAdapter.getItem(position), position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        if (mEmptyLayout != null) {
            mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the empty layout retries through onLoadData, which loads only when
                    // the presenter exists and the fragment is visible.
                    onLoadData();
                }
            });
        }
        if (mSwipRefreshLayout != null) {
            // The casts choose the SmartRefreshLayout listener overloads that this class
            // implements.
            mSwipRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
            // canLoadMore is read only once, during initView, so changing its result later has no
            // effect on the listener.
            if (canLoadMore()) {
                mSwipRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
            }
        }
    }

    /**
     * 是否可以使用loadMore
     */
    protected boolean canLoadMore() {
        return true;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected abstract BaseRecyclerAdapter<ItemData> getListAdapter();

    protected void itemClick(ItemData item) {

    }

    protected void itemClick(ItemData item, int position) {

    }

    protected void itemViewClick(View v, ItemData item) {

    }

    protected void itemViewClick(View v, ItemData item, int position) {

    }

    public void onLoadMore() {
        mPresenter.onLoadMoreData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        onLoadMore();
    }

    public void onRefresh() {
        // Refresh reloads the first page directly, without the visibility check in onLoadData.
        if (null != mPresenter) {
            mPresenter.onLoadData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        onRefresh();
    }

    @Override
    public void showEmpty() {

        if (mEmptyLayout != null) {
            mEmptyLayout.showEmptyState();
        }
        // The list is cleared and passed back to the adapter so no stale rows stay under the empty
        // state.
        mListData.clear();
        mAdapter.setData(mListData);
        mAdapter.notifyDataSetChanged();
        if (mSwipRefreshLayout != null) {
            mSwipRefreshLayout.finishRefresh();
            mSwipRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showError(String msg, int errorCode) {
        // Only the empty layout reacts here; list data and refresh indicators are left unchanged.
        if (mEmptyLayout != null) {
            mEmptyLayout.showEmptyState();
        }
    }

    @Override
    public void showFooterError() {
        if (mSwipRefreshLayout != null) {
            mSwipRefreshLayout.finishRefresh();
            mSwipRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showFooterNoMore() {
        if (mSwipRefreshLayout != null) {
            mSwipRefreshLayout.finishRefresh();
            mSwipRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void updateView(Info pageInfo, boolean isLoadMore) {
        // A refresh replaces the list and a load-more appends to it: with 10 rows shown, a
        // load-more page of 10 gives 20 rows, while a refresh page of 10 leaves 10.
        if (!isLoadMore) {
            mListData.clear();
        }
        if (!isLoadMore) {
            mListData.clear();
        }
        // pageInfo and its list must not be null, or addAll throws.
        mListData.addAll(pageInfo.getListData());
        mAdapter.setData(mListData);
        mAdapter.notifyDataSetChanged();
        if (mSwipRefreshLayout != null) {
            mSwipRefreshLayout.finishRefresh();
            mSwipRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void hideFooter() {
        if (mSwipRefreshLayout != null) {
            mSwipRefreshLayout.finishRefresh();
            mSwipRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Scroll listener that calls onLoadMore on fragment when scrolling stops with the last item
     * fully visible after a downward scroll; it needs a LinearLayoutManager.
     */
    public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

        BaseMvpListDialogFragment fragment;
        private boolean scrollingDown;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // With 20 items, loading triggers only once scrolling is idle and position 19 (20 - 1)
            // is fully visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                if (scrollingDown) {
                    if (fragment.canLoadMore()) {
                        fragment.onLoadMore();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Keeps only the last scroll delta, so a gesture that ends while moving up does not
            // trigger loading.
            scrollingDown = dy > 0;
        }
    }
}
