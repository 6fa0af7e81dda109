/*
 * A paged list screen built on BaseMvpFragment. initView finds the refresh layout and
 * RecyclerView, installs the subclass adapter, routes item clicks to overridable hooks, and
 * connects pull-to-refresh to presenter.onLoadData and load-more to onLoadMoreData. The presenter
 * answers through the PagedView callbacks. updateView replaces or appends to mListData, and the
 * error, loading and footer callbacks end the refresh and load-more animations. The refresh layout
 * also serves as the page-state target, so a page-state manager is created only when that layout
 * is found.
 */
package com.valravex.yqb.common.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.R;
import com.valravex.yqb.common.pagestate.BasePageState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garrilix.data.BasePageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *@describe 列表Fragment基类 定义一部分通用方法
 */


public abstract class BaseMvpListFragment<P extends PagedPresenter<V, Info>, V extends PagedView<Info>, Info extends BasePageInfo, ItemData>
        extends BaseMvpFragment<P, V>
        implements PagedView<Info>, OnRefreshListener, OnLoadMoreListener {

    protected SmartRefreshLayout mSwipRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseRecyclerAdapter<ItemData> mAdapter;
    /**
     * Backs the adapter. A refresh passes this list to setData, and a load-more appends to it and
     * then notifies only the appended range, so adapter positions follow this list's indices.
     */
    protected List<ItemData> mListData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_mvp_list;
    }

    @Override
    protected BasePageState getPageStateConfig() {
        return new BasePageState() {
            @Override
            public void bind(View view) {
                super.bind(view);
                BaseMvpListFragment.this.onLoadData();
            }

            @Override
            public void onBind(View view) {
                BaseMvpListFragment.this.onLoadData();
            }
        };
    }

    @Override
    protected Object getPageStateView() {
        // Read after initView has run, so it returns the layout found there, or null if the layout
        // lacks it.
        return mSwipRefreshLayout;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        mSwipRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = v.findViewById(R.id.recyclerView);
        // The layout manager is set before the adapter is requested; override getLayoutManager for
        // grids or other layouts.
        mRecyclerView.setLayoutManager(getLayoutManager());
        mAdapter = getListAdapter();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // Each click calls both overloads, so a subclass may override whichever form
                    // it needs.
                    itemClick(mAdapter.getItem(position));
                    itemClick((ItemData) mAdapter.getItem(position), position);
                }
            });
            mAdapter.setOnItemViewClickListener(new BaseRecyclerAdapter.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View view, int position) {
                    itemViewClick(view, mAdapter.getItem(position));
                    itemViewClick(view, mAdapter.getItem(position), position);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
        // The getter returns this same field by default, so this fallback only helps when a
        // subclass overrides getSwipRefreshLayout.
        if (mSwipRefreshLayout == null) {
            mSwipRefreshLayout = getSwipRefreshLayout();
        }
        if (mSwipRefreshLayout != null) {
            mSwipRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
            if (canLoadMore()) {
                mSwipRefreshLayout.setEnableLoadMore(true);
                mSwipRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
            } else {
                mSwipRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Reloads without touching the load-more setting, unlike the listener version below.
     */
    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.onLoadData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.onLoadData();
        }
        // Each pull-to-refresh turns load-more back on, whatever state it was in before.
        if (getSwipRefreshLayout() != null) {
            getSwipRefreshLayout().setEnableLoadMore(true);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    public void onLoadMore() {
        if (mPresenter != null) {
            mPresenter.onLoadMoreData();
        }
    }


    protected void itemClick(ItemData item) {

    }

    protected void itemClick(ItemData item, int position) {

    }

    protected void itemViewClick(View view, ItemData item) {
    }


    protected void itemViewClick(View view, ItemData item, int position) {
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected abstract BaseRecyclerAdapter<ItemData> getListAdapter();

    public SmartRefreshLayout getSwipRefreshLayout() {
        return mSwipRefreshLayout;
    }

    public void setSwipRefreshLayout(SmartRefreshLayout swipRefreshLayout) {
        this.mSwipRefreshLayout = swipRefreshLayout;
    }

    /**
     * Each call enables load-more. In lazy mode it requests data only when the list is still
     * empty, so returning to an already filled tab does not reload it.
     */
    @Override
    public void onLoadData() {
        if (mPresenter == null) {
            return;
        }
        if (getSwipRefreshLayout() != null) {
            getSwipRefreshLayout().setEnableLoadMore(true);
        }
        if (!isLazyLoad()) {
            // showLoading is a no-op in this class, so this call only matters in subclasses that
            // override it.
            showLoading();
            mPresenter.onLoadData();
        } else {
            if (getUserVisibleHint() && isInit) {
                if (mListData == null || mListData.isEmpty()) {
                    mPresenter.onLoadData();
                    showLoading();
                }
            }
        }
    }

    protected boolean canLoadMore() {
        return true;
    }

    /**
     * Replaces the wait dialog with nothing for list screens. hideLoading still calls super, so
     * any dialog shown by other means is dismissed.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String message, int code) {

        // An error can come from either a refresh or a load-more, so both animations are finished.
        if (getSwipRefreshLayout() != null) {
            getSwipRefreshLayout().finishRefresh();
            getSwipRefreshLayout().finishLoadMore();
        }
        if (mStatePageManager != null) {
            // Has an effect only when a page-state manager exists; see getPageStateView.
            mStatePageManager.showError(message);
        }

    }

    @Override
    public void showEmpty() {
        if (mAdapter != null) {
            // The list is cleared in place so the adapter keeps the same list object.
            mListData.clear();
            mAdapter.setData(mListData);
        }
    }

    protected void stopRefresh() {
        if (getSwipRefreshLayout() != null) {
            getSwipRefreshLayout().finishRefresh();
            getSwipRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (getSwipRefreshLayout() != null) {
            getSwipRefreshLayout().finishRefresh();
            getSwipRefreshLayout().finishLoadMore();
        }
    }


    @Override
    public void updateView(Info info, boolean isLoadMore) {
        // Stops both animations before the content is shown, whichever request produced this page.
        stopRefresh();
        if (mStatePageManager != null) {
            mStatePageManager.showContent();
        }
        if (!isLoadMore) {
            // A refresh replaces the data and a load-more appends. info and its list must not be
            // null here.
            mListData.clear();
        }
        mListData.addAll((List<ItemData>) info.getListData());
        if (mAdapter != null) {
            if (isLoadMore) {
                // The range starts at the first appended item. For example, 20 items plus 10 new
                // ones gives a start of 30 - 10 = 20 and a count of 10.
                mAdapter.notifyItemRangeInserted(mListData.size() - info.getListData().size(), info.getListData().size());
            } else {
                // A refresh gives the adapter the whole list instead of a range notification.
                mAdapter.setData(mListData);
            }
        }
    }

    @Override
    public void showFooterNoMore() {
        // All three footer callbacks only end the load-more animation. Load-more stays enabled, so
        // another pull asks the presenter again.
        if (getSwipRefreshLayout() != null) {
            getSwipRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void showFooterError() {
        if (getSwipRefreshLayout() != null) {
            getSwipRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void hideFooter() {
        if (getSwipRefreshLayout() != null) {
            getSwipRefreshLayout().finishLoadMore();
        }
    }

}
