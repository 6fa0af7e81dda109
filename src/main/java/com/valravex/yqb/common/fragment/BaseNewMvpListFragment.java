/*
 * A paged list screen like BaseMvpListFragment, but it builds a MultiTypeAdapter here and lets the
 * subclass register item types through initAdapter. Several callbacks differ: updateView ignores
 * null or empty pages, showEmpty turns off load-more, showFooterNoMore puts the footer into its
 * no-more-data state, and stopRefresh clears that state again. The two MultiTypeBinder click
 * callbacks are empty so subclasses can override them.
 */
package com.valravex.yqb.common.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.R;
import com.valravex.yqb.common.pagestate.BasePageState;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garrilix.data.BasePageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于{@link MultiTypeAdapter}进行封装，适用于多ItemType布局逻辑
 */
public abstract class BaseNewMvpListFragment<P extends PagedPresenter<V, Info>, V extends PagedView<Info>, Info extends BasePageInfo, ItemData>
        extends BaseMvpFragment<P, V>
        implements PagedView<Info>, OnRefreshListener,
        OnLoadMoreListener, MultiTypeBinder.OnItemClickListener, MultiTypeBinder.ItemClickListener {

    protected SmartRefreshLayout swipRefreshLayout;
    protected RecyclerView recyclerView;
    protected MultiTypeAdapter adapter;
    /**
     * On a refresh this list is passed to the adapter with setData. A load-more appends to it and
     * notifies only the inserted range.
     */
    protected List<ItemData> listData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.frag_base_list;
    }

    @Override
    protected BasePageState getPageStateConfig() {
        return new BasePageState() {
            @Override
            public void bind(View view) {
                super.bind(view);
                BaseNewMvpListFragment.this.onLoadData();
            }

            @Override
            public void onBind(View view) {
                BaseNewMvpListFragment.this.onLoadData();
            }
        };
    }

    protected abstract void initAdapter(MultiTypeAdapter adapter);

    @Override
    protected void initView(View view) {
        super.initView(view);
        swipRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter();
        // Types are registered before the adapter is attached to the RecyclerView, so they are in
        // place before any item is bound.
        initAdapter(adapter);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(adapter);
        if (swipRefreshLayout == null) {
            swipRefreshLayout = getSwipRefreshLayout();
        }
        if (swipRefreshLayout != null) {
            // If the layout is not found and the getter is not overridden, pull-to-refresh and
            // load-more are never wired.
            swipRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
            if (canLoadMore()) {
                swipRefreshLayout.setEnableLoadMore(true);
                swipRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
            } else {
                swipRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.onLoadData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Unlike the other list base class, this does not re-enable load-more. A non-empty refresh
        // result in updateView restores it from canLoadMore.
        if (mPresenter != null) {
            mPresenter.onLoadData();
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

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    public SmartRefreshLayout getSwipRefreshLayout() {
        return swipRefreshLayout;
    }

    public void setSwipRefreshLayout(SmartRefreshLayout swipRefreshLayout) {
        this.swipRefreshLayout = swipRefreshLayout;
    }

    @Override
    public void onLoadData() {
        if (mPresenter == null) {
            return;
        }
        if (!isLazyLoad()) {
            showLoading();
            mPresenter.onLoadData();
        } else {
            if (getUserVisibleHint() && isInit) {
                // Lazy mode loads only while the list is empty, so revisiting a filled page does
                // not request again.
                if (listData == null || listData.isEmpty()) {
                    mPresenter.onLoadData();
                    showLoading();
                }
            }
        }
    }

    protected boolean canLoadMore() {
        return true;
    }

    @Override
    public void showLoading() {

    }

    /**
     * Only stops the animations; this class shows no page-level error.
     */
    @Override
    public void showError(String message, int code) {

        if (getSwipRefreshLayout() != null) {
            getSwipRefreshLayout().finishRefresh();
            getSwipRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void showEmpty() {
        if (adapter != null) {
            listData.clear();
            adapter.setData(listData);
        }

        // Stays off until a non-empty refresh in updateView sets it from canLoadMore again.
        if (getSwipRefreshLayout() != null) {
            getSwipRefreshLayout().setEnableLoadMore(false);
        }
    }

    protected void stopRefresh() {
        if (getSwipRefreshLayout() != null) {
            getSwipRefreshLayout().finishRefresh();
            // Clears the no-more-data state set by finishLoadMoreWithNoMoreData, so any new result
            // leaves the footer able to load again.
            getSwipRefreshLayout().resetNoMoreData();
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
        stopRefresh();
        // The list is cleared before the emptiness check. An empty refresh result therefore leaves
        // listData empty without calling setData, and the adapter changes only through showEmpty
        // or a later page.
        if (!isLoadMore) {
            listData.clear();
        }
        // Example: a null info, a null list or a size of 0 appends nothing and sends no
        // notification.
        if (info != null && info.getListData() != null && info.getListData().size() > 0) {
            listData.addAll((List<ItemData>) info.getListData());
            if (isLoadMore) {
                // Range of the appended page: start = new size - page size, count = page size.
                adapter.notifyItemRangeInserted(listData.size() - info.getListData().size(), info.getListData().size());
            } else {
                adapter.setData(listData);
                if (getSwipRefreshLayout() != null) {
                    // Turns load-more back on after showEmpty disabled it, unless canLoadMore says
                    // otherwise.
                    getSwipRefreshLayout().setEnableLoadMore(canLoadMore());
                }
            }
        }
    }

    @Override
    public void showFooterNoMore() {
        if (getSwipRefreshLayout() != null) {
            // Unlike the other footer callbacks, this marks the footer as having no more data. The
            // mark lasts until stopRefresh resets it.
            getSwipRefreshLayout().finishLoadMoreWithNoMoreData();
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

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemViewClick(View view, int position) {

    }
}
