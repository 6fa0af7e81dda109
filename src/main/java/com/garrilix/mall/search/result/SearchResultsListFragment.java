/*
 * Shows goods that match a search text or a category in a two-column staggered grid, with a search
 * box and sort tabs for default, sales and price order. Starting values come from the fragment
 * arguments. The presenter reads the sort code, category id and search key back through the view
 * getters each time it builds a request. Each sort-tab click and each submitted search changes
 * this state and then calls onLoadData. updateView hides the loader and can show an empty page
 * when no items remain.
 */
package com.garrilix.mall.search.result;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valravex.yqb.common.fragment.BaseNewMvpListFragment;
import com.valravex.yqb.common.popup.keyboard.KeyboardUtils;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.CacheManager;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.ClearEditText;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.roundview.RoundFrameLayout;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.SearchKeyData;
import com.garrilix.data.base.PageBean;
import com.garrilix.mall.R;
import com.garrilix.mall.details.GoodsDetailsActivity;
import com.garrilix.mall.home.adapter.MallGoodsBinder;

import java.util.List;

public class SearchResultsListFragment extends BaseNewMvpListFragment<SearchResultsPresenter,
        SearchResultsView,
        PageBean<MallGoodsItem>,
        MallGoodsItem>
        implements SearchResultsView {

    private ConstraintLayout titleBar;
    private ImageView backView;
    private ClearEditText searchEdit;
    private TextView defaultSortView;
    private TextView salesSortView;
    private TextView priceSortView;

    /*===========================参数 s=========================*/
    // 0默认 1销量 3价格降序 4价格升序
    private int sortType = 0;
    /**
     * Category filter; when it is above 0, the presenter sends it instead of searchKey.
     */
    private int commodityClassifyId;
    /**
     * Search text sent to the server; set from the arguments and replaced by each non-empty
     * keyboard search.
     */
    private String searchKey;
    /*===========================参数 e=========================*/


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_results_list;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
    }

    @Override
    protected Object getPageStateView() {
        // The page loading and empty states are shown over the swipe-refresh container.
        return swipRefreshLayout;
    }

    @Override
    protected View getTitleBar() {
        return titleBar;
    }

    @Override
    protected void initData() {
        super.initData();
        // With no arguments, the fields stay 0 and null; with arguments, a missing key gives 0 or
        // an empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            commodityClassifyId = bundle.getInt("commodityClassifyId", 0);
            searchKey = bundle.getString("searchKey", "");
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SearchResultsPresenterImpl(new SearchResultsHttpModel(getActivity()));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        titleBar = view.findViewById(R.id.ly_search_title);
        backView = view.findViewById(R.id.tv_black);
        RoundFrameLayout flSearch = view.findViewById(R.id.fy_search);
        searchEdit = view.findViewById(R.id.edit_search);
        defaultSortView = view.findViewById(R.id.tv_sorting_default);
        salesSortView = view.findViewById(R.id.tv_sorting_sales);
        LinearLayout lySortingPrice = view.findViewById(R.id.ly_sorting_price);
        priceSortView = view.findViewById(R.id.tv_sorting_price);

        // All four clicks go to onClick below, which branches on the view id.
        backView.setOnClickListener(this);
        defaultSortView.setOnClickListener(this);
        salesSortView.setOnClickListener(this);
        priceSortView.setOnClickListener(this);

        // Column spacing: the outer edge of the grid gets 12dp and each side of the middle gutter
        // gets 4dp, so the gap between columns is 8dp; every item also gets 8dp above it.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                parent.getChildLayoutPosition(view);
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                        (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // The span index is the item's column (0 or 1). In a staggered grid the adapter
                // position does not tell the column.
                int spanIndex = layoutParams.getSpanIndex();
                if (spanIndex % 2 == 0) {
                    outRect.left = DensityUtils.dp2px(12);
                    outRect.right = DensityUtils.dp2px(4);
                } else {
                    outRect.left = DensityUtils.dp2px(4);
                    outRect.right = DensityUtils.dp2px(12);
                }
                outRect.top = DensityUtils.dp2px(8);
            }
        });
        //监听键盘搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; other actions fall through and return
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = searchEdit.getText().toString();
                    // An empty query shows a tip and returns true to consume the action, leaving
                    // the list and the keyboard as they are.
                    if (TextUtils.isEmpty(key)) {
                        showTip(R.string.search_key_empty_tip);
                        return true;
                    }
                    SearchKeyData keyData = new SearchKeyData();
                    keyData.title = key;
                    // Stores the new key for getSearchKey and clears the shown items so that
                    // onLoadData shows the full-page loader. The keyboard is closed afterwards.
                    searchKey = key;
                    listData.clear();
                    onLoadData();
                    KeyboardUtils.close(searchEdit);
                }
                // Returning false after a search leaves the action unconsumed, so default IME
                // handling may still run.
                return false;
            }
        });

        // A passed-in key fills the box. Otherwise the first cached search term, if there is one,
        // appears only as a hint and is not used as the query.
        if (!TextUtils.isEmpty(searchKey)) {
            searchEdit.setText(searchKey);
        } else {
            List keys = (List) CacheManager.getInstance().get("searchKey");
            if (keys != null && keys.size() > 0) {
                searchEdit.setHint((CharSequence) keys.get(0));
            }
        }

        // Colors the tabs for the starting sort 0 and, through its onLoadData call, starts the
        // first page load.
        refreshSortTabs();
    }

    @Override
    protected void initAdapter(MultiTypeAdapter adapter) {
        adapter.register(MallGoodsItem.class, new MallGoodsBinder(this));
    }

    @Override
    public int getSortType() {
        return sortType;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_black) {
            getActivity().finish();
        } else if (id == R.id.tv_sorting_default) {
            sortType = 0;
            refreshSortTabs();
        } else if (id == R.id.tv_sorting_sales) {
            sortType = 1;
            refreshSortTabs();
        } else if (id == R.id.tv_sorting_price) {
            // Price toggles direction: from default or sales it starts at 3 (descending), then 3
            // becomes 4 (ascending), and 4 becomes 3 again.
            if (sortType == 0 || sortType == 1) {
                sortType = 3;
            } else if (sortType == 3) {
                sortType = 4;
            } else {
                sortType = 3;
            }
            refreshSortTabs();
        }
    }

    /**
     * Highlights the active tab, greys the others and sets the price arrow to neutral, ascending
     * or descending, then reloads with the new sort. A code outside 0, 1, 3 and 4 changes no views
     * but still reloads.
     */
    private void refreshSortTabs() {
        if (sortType == 0) {
            defaultSortView.setTextColor(getContext().getResources().getColor(R.color._f5323c));
            salesSortView.setTextColor(getContext().getResources().getColor(R.color._999999));
            priceSortView.setTextColor(getContext().getResources().getColor(R.color._999999));
            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_price_sorted_default, 0);
        } else if (sortType == 1) {
            defaultSortView.setTextColor(getContext().getResources().getColor(R.color._999999));
            salesSortView.setTextColor(getContext().getResources().getColor(R.color._f5323c));
            priceSortView.setTextColor(getContext().getResources().getColor(R.color._999999));
            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_price_sorted_default, 0);
        } else if (sortType == 4) {
            defaultSortView.setTextColor(getContext().getResources().getColor(R.color._999999));
            salesSortView.setTextColor(getContext().getResources().getColor(R.color._999999));
            priceSortView.setTextColor(getContext().getResources().getColor(R.color._f5323c));
            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_price_sorted_ascending, 0);
        } else if (sortType == 3) {
            defaultSortView.setTextColor(getContext().getResources().getColor(R.color._999999));
            salesSortView.setTextColor(getContext().getResources().getColor(R.color._999999));
            priceSortView.setTextColor(getContext().getResources().getColor(R.color._f5323c));
            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_price_sorted_descending, 0);
        }
        onLoadData();
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        Bundle bundle = new Bundle();
        // The details screen receives the tapped item's id as a string under commodityId.
        bundle.putString("commodityId", String.valueOf(listData.get(position).id));
        ActivityNavigator.startActivityWithBundle(GoodsDetailsActivity.class, bundle);
    }

    @Override
    public void onLoadData() {
        // The full-page loader appears only when nothing is shown yet, so a load with items
        // present leaves them visible.
        if (listData == null || listData.size() == 0) {
            showPageLoading();
        }
        super.onLoadData();
    }

    @Override
    public int getClassifyId() {
        return commodityClassifyId;
    }

    @Override
    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public void updateView(PageBean<MallGoodsItem> data, boolean isLoadMore) {
        super.updateView(data, isLoadMore);
        hidePageLoading();
        // Checked after the base update, so an empty result shows the no-goods message and icon;
        // this is skipped when the state manager is null.
        if (listData == null || listData.size() == 0) {
            if (mStatePageManager != null) {
                mStatePageManager.showEmpty("暂无搜索到商品~", R.mipmap.ic_empty_goods);
            }
        }
    }
}
