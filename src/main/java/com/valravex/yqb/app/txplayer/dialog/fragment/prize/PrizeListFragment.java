/*
 * Lists the discounted prizes of one live stream as a paged, pull-to-refresh list and turns taps
 * into purchase flows. The live id read from the arguments is both sent with each page request and
 * forwarded to the goods screens. A row tap opens the goods details page, and the buy-now button
 * opens a purchase dialog. Both receive the same bundle: commodity id, live user id, live id and
 * discount type 2.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.prize;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.dialog.BaseMvpDialogFragment;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.LivePrizeModel;
import com.garrilix.data.base.PageBean;

public class PrizeListFragment extends BaseMvpListFragment<PrizeListContract.Presenter, PrizeListContract.View, PageBean<LivePrizeModel>, LivePrizeModel>
        implements PrizeListContract.View {


    private String mLiveId;

    @Override
    protected void initData() {
        super.initData();
        Bundle arguments = getArguments();
        // An arguments bundle is required here. A missing "liveId" leaves mLiveId null for both
        // the requests and the navigation bundles.
        mLiveId = arguments.getString("liveId");
    }


    @Override
    protected void initPresenter() {
        mPresenter = new PrizeListPresenter(new PrizeListModel(getActivity()));
    }

    @Override
    protected void initView(android.view.View view) {
        super.initView(view);
        mSwipRefreshLayout.setFooterHeight(50.0F);
        mRecyclerView.setNestedScrollingEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getLiveId() {
        return mLiveId;
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if(mStatePageManager!=null){
            mStatePageManager.showEmpty("暂无奖品哦~",R.mipmap.ic_all_no_data);
        }
    }

    @Override
    protected BaseRecyclerAdapter<LivePrizeModel> getListAdapter() {
        return new PrizeListAdapter();
    }

    @Override
    protected void itemClick(LivePrizeModel data, int position) {
        super.itemClick(data, position);
        Bundle bundle = new Bundle();
        bundle.putString("commodityId", data.commodityId);
        bundle.putString("liveUserId", data.liveUserId);
        bundle.putString("liveId", mLiveId);
        bundle.putInt("discountType", 2);
        ActivityNavigator.navigateToPathWithBundle("/mall/goods/details",bundle);
    }

    @Override
    protected void itemViewClick(android.view.View targetView, LivePrizeModel data, int posttion) {
        super.itemViewClick(targetView, data, posttion);
        // Only the buy-now button is handled. Clicks forwarded from any other view id fall through
        // and do nothing.
        switch (targetView.getId()) {
            case R.id.btn_buy_now:
                showGuigeDialog(data);
                break;
        }
    }

    /**
     * 弹出商品购买对话框
     */
    private void showGuigeDialog(LivePrizeModel data) {
        Bundle bundle = new Bundle();
        bundle.putString("commodityId", data.commodityId);
        bundle.putString("liveUserId", data.liveUserId);
        bundle.putString("liveId", mLiveId);
        bundle.putInt("discountType", 2);
        // The cast requires the "/mall/goods/buy" route to resolve to a BaseMvpDialogFragment,
        // which is then shown under the tag "guige" with the same bundle that itemClick builds.
        BaseMvpDialogFragment dialogFragment= (BaseMvpDialogFragment) ARouter.getInstance().build("/mall/goods/buy").navigation();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getFragmentManager(), "guige");
    }
}
