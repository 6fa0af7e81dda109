/*
 * Shows a paged, two-column staggered grid of goods for one invitation code. The code is read from
 * the fragment arguments and reaches the presenter through GoodsListView.getInvitationCode when
 * each request is built. The base list fragment drives loading and paging. This class supplies the
 * layout, layout manager, item binder and presenter, and switches the content background when a
 * page is empty or has loaded. Tapping an item opens the goods details path with that item's
 * commodity id.
 */
package com.valravex.yqb.app.team2.brand.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseNewMvpListFragment;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public class GoodsListFragment extends BaseNewMvpListFragment<GoodsListPresenter,
        GoodsListView, PageBean<Goods>, Goods> implements GoodsListView {

    private FrameLayout contentLayout;
    /**
     * Stays null when the fragment has no arguments, and the presenter then puts null into the
     * request.
     */
    private String invitationCode;

    @Override
    protected void initAdapter(MultiTypeAdapter adapter) {
        // The binder gets this fragment as its item click listener, so taps on a cell arrive in
        // onItemClick.
        adapter.register(Goods.class, new GoodsListItemBinder(this));
    }

    @Override
    public String getInvitationCode() {
        return invitationCode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager_list;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected Object getPageStateView() {
        // The state page manager draws empty and error states inside this layout, which is set
        // only after initView has run.
        return contentLayout;
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle arguments = getArguments();
        if (arguments != null) {
            invitationCode = arguments.getString("invitationCode");
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new GoodsListPresenterImpl(new GoodsListModelImpl(getActivity()));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        contentLayout = (FrameLayout) view.findViewById(R.id.ly_content);
        // Pads the grid by 8dp on the left, top and right and by 20dp at the bottom, converted to
        // pixels for the screen density.
        recyclerView.setPadding(DensityUtils.dp2px(8), DensityUtils.dp2px(8), DensityUtils.dp2px(8), DensityUtils.dp2px(20));
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);

        // The position indexes listData directly, and a null entry is skipped without navigating.
        Goods goods = listData.get(position);
        if (goods != null) {
            Bundle bundle = new Bundle();
            bundle.putString("commodityId", goods.getCommodityId());
            ActivityNavigator.navigateToPathWithBundle("/mall/goods/details", bundle);
        }
    }

    @Override
    public void showEmpty() {
        super.showEmpty();

        // Empty pages get the white rounded background; updateView switches to the gray one only
        // when a non-refresh load returns items.
        contentLayout.setBackgroundResource(R.drawable.bg_radius_top_white_10);
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty("暂无数据", R.mipmap.ic_empty_goods);
        }
    }

    @Override
    public void updateView(PageBean<Goods> data, boolean isRefresh) {
        super.updateView(data, isRefresh);

        // A refresh, or a null or empty page, leaves the current background as it is.
        if(!isRefresh && data != null && data.getListData() != null && data.getListData().size() > 0){
            contentLayout.setBackgroundResource(R.drawable.bg_radius_top_gray_f0f0f0_10);
        }
    }
}
