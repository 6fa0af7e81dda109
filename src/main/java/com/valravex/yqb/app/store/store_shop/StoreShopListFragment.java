/*
 * Shows a live user's store goods in a two-column staggered grid, built on the base MVP list
 * fragment. The fragment arguments supply the user id, which the presenter reads back through
 * getLiveUserId to shape its request. They also supply an edit flag, which the adapter uses to
 * show delete buttons. A delete removes the cell locally at once and reports it through the
 * presenter, while tapping a cell opens the goods detail route.
 */
package com.valravex.yqb.app.store.store_shop;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.TimeUtils;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public class StoreShopListFragment extends BaseMvpListFragment<StoreShopPresenter, StoreShopView, PageBean<Goods>,
        Goods> implements StoreShopView {


    private String userId;
    private boolean editMode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_viewpager_list;
    }

    @Override
    protected Object getPageStateView() {
        return mRecyclerView;
    }

    @Override
    protected boolean canLoadMore() {
        // Returning false keeps the base list from asking for further pages.
        return false;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected BaseRecyclerAdapter<Goods> getListAdapter() {
        // Reads editMode, which initData fills from the arguments. An adapter created before that
        // would see the default false.
        return new StoreShopListAdapter(editMode);
    }

    @Override
    protected void initData() {
        super.initData();
        // The arguments must be set; without them getArguments returns null and this line throws.
        userId = getArguments().getString("userId");
        editMode = getArguments().getBoolean("isEdit", false);
        String liveRoomId = getArguments().getString("liveRoomId");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new StoreShopPresenterImpl(new StoreShopHttpModel(getActivity()));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The cast requires the list's parent in this layout to be a ConstraintLayout; the 8dp
        // side margins inset the grid.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecyclerView
                .getLayoutParams();
        layoutParams.leftMargin = DensityUtils.dp2px(8);
        layoutParams.rightMargin = DensityUtils.dp2px(8);
    }

    @Override
    public String getLiveUserId() {
        return userId;
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty("暂无商品~", R.mipmap.ic_all_no_data);
        }
    }


    @Override
    protected void itemViewClick(View view, Goods data, int position) {
        super.itemViewClick(view, data, position);
        switch (view.getId()) {
            case R.id.btn_delete:
                // The size check skips a stale position. After removal, notifyItemRangeChanged
                // rebinds the later cells so their delete listeners report the new positions, e.g.
                // removing position 1 of 4 shifts the old 2 and 3 to 1 and 2.
                if (mListData != null && mListData.size() > position) {
                    mListData.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    mAdapter.notifyItemRangeChanged(position, mListData.size());
                }
                if (data != null) {
                    // The local list is changed before, and apart from, the server call, which
                    // sends type 2 for this commodity.
                    mPresenter.updateChoice(data.getCommodityId(), 2);
                }
                // Switches to the empty state once the last item has been removed.
                if (mListData == null || mListData.size() == 0) {
                    showEmpty();
                }
                break;
        }
    }

    @Override
    protected void itemClick(Goods data, int position) {
        super.itemClick(data, position);
        Bundle bundle = new Bundle();
        bundle.putString("commodityId", data.getCommodityId());
        // The live user id goes through TimeUtils.toStringSafe because it may be null when no
        // userId argument was given.
        bundle.putString("liveUserId", TimeUtils.toStringSafe(getLiveUserId()));
        bundle.putInt("discountType", 4);
        ActivityNavigator.navigateToPathWithBundle("/mall/goods/details", bundle);
    }
}
