/*
 * Shows a vertically swiped pager of live or replay rooms, or a single push stream, and is opened
 * through one of the two foword helpers. initView reads the room list and paging state from the
 * intent extras, sets up the ViewPager2, and records the play type and live id of the selected
 * page. When sliding is on, landing on one of the last two items asks the presenter for the next
 * page, guarded by isLoadingData. onListData or hideLoading clears that guard, and onListData
 * appends new rooms to the list the adapter reads. For a push stream, onDestroy reports state 3
 * and removes the IM group, and finish opens the feedback screen.
 */
package com.valravex.yqb.app.txplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.tillusory.sdk.TiSDKManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.txplayer.feedback.FeedbackActivity;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.lvb.liveroom.im.YQBIm;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;
import com.garrilix.data.TxLiveModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/live/studio")
public class TxPlayActivity extends BaseMvpActivity<TxPlayActContract.Presenter, TxPlayActContract.View> implements TxPlayActContract.View, OnRefreshLoadMoreListener {

    private VerticalPlayPagerAdapter mAdapter;
    private int position = 0;
    private List<TxLiveModel> mPlayerInfos = new ArrayList<>();
    /**
     * True while a page request is in flight, so repeated page changes near the end don't send
     * duplicate requests.
     */
    private boolean isLoadingData = false;
    private int type = 1;
    /**
     * Next page number to request. initView bumps the passed index by one, and onListData replaces
     * it with the index the presenter computed.
     */
    private int pageIndex = 1;

    private ViewPager2 viewPager;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private int playType;
    /**
     * False only when opened through the two-argument foword, which turns off fetching more pages
     * on swipe.
     */
    private boolean isSlidingScreen = true;
    private String liveColumnId;
    private String mLiveId;
    /**
     * Creation time in milliseconds, passed to the feedback screen when a push stream finishes.
     */
    private long beginTime;

    /**
     * Opens the pager at position with a list already loaded up to page pageIndex; paging then
     * continues from the following page.
     */
    public static void foword(Context context, ArrayList<TxLiveModel> list, int pageIndex, int type, String liveColumnId, int position) {
        if (context != null) {
            Intent intent = new Intent(context, TxPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("playerInfos", list);
            bundle.putInt("position", position);
            bundle.putString("liveColumnId", liveColumnId);
            bundle.putInt("type", type);
            bundle.putInt("pageIndex", pageIndex);

            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Opens a fixed list with swipe-triggered paging turned off. No position, type or column id is
     * passed, so initView falls back to item 0, type 1 and column "-1".
     */
    public static void foword(Context context, ArrayList<TxLiveModel> list) {
        if (context != null) {
            Intent intent = new Intent(context, TxPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("playerInfos", list);
            bundle.putInt("pageIndex", 0);
            bundle.putBoolean("isSlidingScreen", false);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_living_room;
    }

    @Override
    protected boolean isHideTitle() {
        return true;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new TxPlayActPresenter(new TxPlayActModel(this));
    }

    @Override
    protected void initTitle(TitleBar mTitleBar) {

    }

    @Override
    protected void initView() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle == null) return;
        List<TxLiveModel> mList = (List<TxLiveModel>) mBundle.getSerializable("playerInfos");
        position = mBundle.getInt("position", 0);
        type = mBundle.getInt("type", 1);
        pageIndex = mBundle.getInt("pageIndex", 1);
        isSlidingScreen = mBundle.getBoolean("isSlidingScreen", true);
        // The extras hold the page already loaded, so the next request is one later: a pageIndex
        // of 1 from the caller becomes 2 here.
        pageIndex++;
        liveColumnId = mBundle.getString("liveColumnId", "-1");
        mPlayerInfos.addAll(mList);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        viewPager = findViewById(R.id.viewPager);
        mAdapter = new VerticalPlayPagerAdapter(this, mPlayerInfos);
        //setItemPrefetchEnabled，预加载
        ((RecyclerView)viewPager.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);
        ((RecyclerView)viewPager.getChildAt(0)).setItemViewCacheSize(0);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(mAdapter);
        // An empty room list closes the screen after a toast.
        if (mPlayerInfos == null || mPlayerInfos.isEmpty()) {
            ToastUtils.showShort("房间信息有误");
            finish();
        } else {

            // An out-of-range position falls back to the first item; for example, position 5 in a
            // 3-item list shows item 0.
            if (position < mPlayerInfos.size()) {
                viewPager.setCurrentItem(position, false);
            } else {
                viewPager.setCurrentItem(0, false);
            }
            //首次进入时记录当前页的播放类型和直播 id
            if (position < mPlayerInfos.size()) {
                playType = mPlayerInfos.get(position).playType;
                mLiveId = mPlayerInfos.get(position).liveId;
            }else {
                playType = mPlayerInfos.get(0).playType;
                mLiveId = mPlayerInfos.get(0).liveId;
            }

            // The starting page may already be near the end of the list, so paging is checked once
            // before any swipe.
            if (isSlidingScreen) {
                getListData(position);
            }
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    // Keeps playType and mLiveId tracking the page in view, and these later decide
                    // paging, onDestroy and finish.
                    if (mPlayerInfos != null && mPlayerInfos.size()>0 && position < mPlayerInfos.size()) {
                        playType = mPlayerInfos.get(position).playType;
                        mLiveId = mPlayerInfos.get(position).liveId;
                    }
                    if (isSlidingScreen) {
                        getListData(position);
                    }
                }
            });
            // Both branches turn off pull-to-refresh and load-more. Only the non-push branch
            // registers this activity as the listener and allows over-scroll drag.
            if (playType != TxPlayConstants.TYPE_LIVE_PUSH) {
                mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
                mSwipeRefreshLayout.setEnableRefresh(false);//禁用下拉刷新
                mSwipeRefreshLayout.setEnableLoadMore(false);//禁用上划加载
                mSwipeRefreshLayout.setEnableOverScrollDrag(true);
                mSwipeRefreshLayout.setEnablePureScrollMode(false);
            } else {
                mSwipeRefreshLayout.setEnableRefresh(false);//禁用下拉刷新
                mSwipeRefreshLayout.setEnableLoadMore(false);//禁用上划加载
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //保持屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        beginTime = System.currentTimeMillis();
    }


    @Override
    protected void onDestroy() {
        // Any exception during teardown is swallowed so that super.onDestroy still runs.
        try {
            if (playType == TxPlayConstants.TYPE_LIVE_PUSH){
                TiSDKManager.getInstance().destroy();
                if (mPresenter!=null){
                    mPresenter.updateState(3,mLiveId);
                }
                YQBIm.deleteGroup(mLiveId,null);
            }
            YQBIm.removeIMEventListener();
        }catch (Exception e){

        }
        super.onDestroy();

    }

    private void getListData(int position) {
        if (playType != TxPlayConstants.TYPE_LIVE_PUSH) {
            // Triggers only on the last two items: with 10 rooms, positions 8 and 9 load more,
            // while position 7 does not.
            if (position > mPlayerInfos.size() - 3 && mPresenter != null) {
                if (isLoadingData) {
                    return;
                }
                isLoadingData = true;
                mPresenter.getListData(type, pageIndex);
                mSwipeRefreshLayout.setEnableLoadMore(false);//禁用上划加载
            }
        }
    }

    @Override
    public void onListData(LivePageBean<Room> mRoomBeans, boolean isNeedUpData) {


        isLoadingData = false;
        // Takes the index the presenter computed, so an empty page keeps the same number for the
        // next try.
        pageIndex = mRoomBeans.getPageIndex();

        int startIndex = mPlayerInfos.size();
        if (mRoomBeans.getListData() != null) {
            for (Room mRoom : mRoomBeans.getListData()) {
                //state 为 3 时按回放处理
                TxLiveModel mLiveModel = new TxLiveModel(mRoom.getState()==3?TxPlayConstants.TYPE_VOD:TxPlayConstants.TYPE_LIVE, mRoom.getLiveId());
                mLiveModel.picUrl = mRoom.getHttpAddress();
                mPlayerInfos.add(mLiveModel);
            }
        }

        // The new rooms are announced as a range only when at least two arrived; one new room or
        // none falls back to a full refresh.
        if (viewPager != null && mPlayerInfos!=null && mPlayerInfos.size()>startIndex+1) {
            mAdapter.notifyItemRangeInserted(startIndex, mPlayerInfos.size() - startIndex);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
            mSwipeRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            // Reuses the current pageIndex, which onListData advances after each non-empty page.
            mPresenter.getListData(type, pageIndex);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            // A refresh restarts from page 1, but onListData then appends the result to the
            // existing list rather than replacing it.
            pageIndex = 1;
            mPresenter.getListData(type, pageIndex);
        }
    }


    @Override
    public void finish() {
        if (playType == TxPlayConstants.TYPE_LIVE_PUSH){
            //推流结束后打开反馈页，传入开播时间
            Bundle bundle = new Bundle();
            bundle.putLong("beginTime",beginTime);
            ActivityNavigator.startActivityWithBundle(FeedbackActivity.class,bundle);
        }
        super.finish();
    }

    @Override
    public String getLiveColumnId() {
        return liveColumnId;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // A failed list request ends here and not in onListData, so paging is let go here too.
        isLoadingData = false;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
            mSwipeRefreshLayout.finishLoadMore();
        }
    }
}
