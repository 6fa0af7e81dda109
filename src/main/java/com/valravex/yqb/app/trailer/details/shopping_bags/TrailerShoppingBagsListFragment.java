/*
 * Lists the goods tied to a notice page by page, building its presenter from a model bound to the
 * host activity and its rows from TrailerShoppingBagsListAdapter. noticeId and userId both come
 * from the fragment arguments. Only noticeId reaches the request, through getNoticeId, while
 * userId is used only when a row is tapped. A SmartRefreshLayout set by a parent replaces the
 * fragment's own. A tap opens the goods details route with a Bundle.
 */
package com.valravex.yqb.app.trailer.details.shopping_bags;

import android.os.Bundle;
import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garrilix.data.RoomGood;
import com.garrilix.data.base.PageBean;

public class TrailerShoppingBagsListFragment extends BaseMvpListFragment<TrailerShoppingBagsPresenter, TrailerShoppingBagsView, PageBean<RoomGood>, RoomGood> implements TrailerShoppingBagsView {

    private String noticeId;
    /**
     * Not sent with the list request; it is only forwarded as "liveUserId" when a row is tapped.
     */
    private String userId;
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
        mPresenter = new TrailerShoppingBagsPresenterImpl(new TrailerShoppingBagsModelImpl(getActivity()));
    }

    @Override
    protected BaseRecyclerAdapter<RoomGood> getListAdapter() {
        return new TrailerShoppingBagsListAdapter();
    }

    @Override
    protected Object getPageStateView() {
        return mRecyclerView;
    }

    @Override
    public SmartRefreshLayout getSwipRefreshLayout() {
        // The outer layout, when set, takes over refresh and load-more handling.
        return refreshLayout == null ? mSwipRefreshLayout : refreshLayout;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRecyclerView.setNestedScrollingEnabled(true);

    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() must be non-null here. A missing key leaves that field null, and for
        // noticeId that null value goes into the request.
        noticeId = getArguments().getString("noticeId");
        userId = getArguments().getString("userId");
    }


    @Override
    public String getNoticeId() {
        return noticeId;
    }

    @Override
    public void showEmpty() {
        // Unlike the replay list, this leaves load-more on any outer refresh layout unchanged.
        super.showEmpty();
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty("暂无商品~", R.mipmap.ic_all_no_data);
        }
    }

    @Override
    protected void itemClick(RoomGood item, int position) {
        super.itemClick(item, position);
        // The details screen gets the commodity ID, the live user ID and the fixed value 4 under
        // "discountType".
        Bundle b = new Bundle();
        b.putString("commodityId", item.getCommodityId());
        b.putString("liveUserId", userId);
        b.putInt("discountType", 4);
        ActivityNavigator.navigateToPathWithBundle("/mall/goods/details", b);
    }
}
