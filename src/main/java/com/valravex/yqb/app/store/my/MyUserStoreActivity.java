/*
 * Shows the store of liveUserId, by default the logged-in user, with three tabs in a pager.
 * initData fixes the id, initView builds the tabs, and onResume reloads the shop header each time
 * the page shows. Pull-to-refresh and load-more on the one SmartRefreshLayout go to the list of
 * the tab in currentTab. Returning from goods selection with RESULT_OK refreshes the first tab.
 */
package com.valravex.yqb.app.store.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.shop.select.ShopSelectListActivity;
import com.valravex.yqb.app.store.StoreModel;
import com.valravex.yqb.app.store.StorePresenter;
import com.valravex.yqb.app.store.StorePresenterImpl;
import com.valravex.yqb.app.store.StoreView;
import com.valravex.yqb.app.store.my.management.activity.OperatingConfigFragment;
import com.valravex.yqb.app.store.my.management.playback.PlaybackListFragment;
import com.valravex.yqb.app.store.store_shop.StoreShopListFragment;
import com.valravex.yqb.app.widget.CustomTabListener;
import com.valravex.yqb.app.widget.FragmentWrapperViewPager;
import com.valravex.yqb.app.widget.UserLevelView;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseTabPagerAdapter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrilix.data.Account;
import com.garrilix.data.ShopInfo;
import com.garrilix.data.UserLiveGrade;

/**
 * The logged-in anchor's own store: the shop header, and tabs for managing the store goods, the
 * live playbacks and the activities. The tabs share one refresh layout, as on StoreActivity.
 */
@Route(path = "/app/services/store")
public class MyUserStoreActivity extends BaseMvpActivity<StorePresenter, StoreView> implements StoreView, OnRefreshLoadMoreListener {

    /**
     * Links the result from ShopSelectListActivity, opened by the title's right text, to
     * onActivityResult.
     */
    private static final int SELECT_GOODS_REQUEST_CODE = 100;

    private BaseTabPagerAdapter tabPagerAdapter;
    /**
     * Index of the selected tab, updated by the tab listener and read by onRefresh and onLoadMore.
     * It stays 0 until another tab is chosen.
     */
    private int currentTab = 0;

    private String liveUserId;

    private SmartRefreshLayout refreshLayout;
    private YqbSimpleDraweeView headerImage;
    private TextView nameText;
    private UserLevelView userLevel;
    private TextView focusText;
    private TextView fansText;
    private TextView intimacyText;
    private TabLayout tabLayout;
    private FragmentWrapperViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_user_store;
    }

    @Override
    protected boolean isBlackFontWithStatusBar() {
        return false;
    }

    @Override
    public String getLiveUserId() {
        // Empty when neither the bundle nor a saved account gives an id.
        return liveUserId;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // A missing bundle or key leaves liveUserId empty, so the fallback below applies.
        if (bundle != null) {
            liveUserId = bundle.getString("liveUserId");
        }
        // 没有传入时就是当前登录用户的店铺
        if (TextUtils.isEmpty(liveUserId)) {
            Account account = AccountManager.get().getAccount();
            // With no saved account, the id is set to empty rather than null.
            liveUserId = account == null ? "" : account.getUserId();
        }
    }

    @Override
    protected void initPresenter() {
        // Requests for the shop header go through a StoreModel bound to this activity.
        mPresenter = new StorePresenterImpl(new StoreModel(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("我的店铺");
        titleBar.setTitleTextColor(getResources().getColor(R.color._ffffff));
        titleBar.setBackgroundResource2(R.mipmap.bg_store_top_title);
        titleBar.setLineVisibility(View.GONE);
        titleBar.setLeftIcon(R.mipmap.ic_back_white);
        titleBar.setRightText("添加商品");
        titleBar.setRightTextColor(getResources().getColor(R.color._ffffff));
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivityForResult(ShopSelectListActivity.class, SELECT_GOODS_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        headerImage = findViewById(R.id.iv_header);
        nameText = findViewById(R.id.tv_name);
        userLevel = findViewById(R.id.view_user_level);
        focusText = findViewById(R.id.tv_focus);
        fansText = findViewById(R.id.tv_fans);
        intimacyText = findViewById(R.id.tv_intimacy);
        tabLayout = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.addOnTabSelectedListener(new CustomTabListener(this) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // CustomTabListener's own handling runs first, then the index is kept for the
                // refresh callbacks.
                currentTab = tab.getPosition();
            }
        });
        // Needs the views found above. The goods tab copies liveUserId into its bundle when the
        // tabs are built.
        setupTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the front, including after goods selection.
        onLoadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选完商品回来后刷新店铺商品
        if (requestCode == SELECT_GOODS_REQUEST_CODE && resultCode == RESULT_OK) {
            // Index 0 is the store goods tab, the first one added in setupTabs.
            BaseMvpListFragment fragment = listFragment(0);
            if (fragment != null) {
                fragment.onRefresh();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // When no fragment is found for the tab, the gesture does nothing.
        BaseMvpListFragment fragment = listFragment(currentTab);
        if (fragment != null) {
            fragment.onLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        BaseMvpListFragment fragment = listFragment(currentTab);
        if (fragment != null) {
            fragment.onRefresh();
        }
    }

    @Override
    public void showShopInfo(ShopInfo shopInfo) {
        // A null shop leaves the header unchanged.
        if (shopInfo == null) {
            return;
        }
        // A null fan count shows as 0. The follow count is passed to the formatter as it comes.
        long fansCount = shopInfo.getBeanVermicelli() == null ? 0 : shopInfo.getBeanVermicelli();
        nameText.setText(shopInfo.getNickname());
        headerImage.setImageURI(shopInfo.getHeadimgurl());
        // formatCountTimes turns the raw counts into display text.
        focusText.setText(TimeUtils.formatCountTimes(shopInfo.getConcern()));
        fansText.setText(TimeUtils.formatCountTimes(fansCount));
        // 自己的店铺显示主播标识
        intimacyText.setBackgroundResource(R.mipmap.ic_host);
        intimacyText.setText("主播");

        UserLiveGrade userAuchorgrade = shopInfo.getUserAuchorgrade();
        // Without grade data, the level view keeps what it showed before.
        if (userAuchorgrade != null) {
            userLevel.setLevel(userAuchorgrade.gradeLevel, userAuchorgrade.gradeType);
        }
    }

    /**
     * These StoreView callbacks have nothing to update on this page.
     */
    @Override
    public void onRemindSuccess() {

    }

    @Override
    public void onCancelRemindSuccess() {

    }

    @Override
    public void onFlowSuccess(String state) {

    }

    /**
     * The tab's list, working on this page's shared refresh layout.
     */
    private BaseMvpListFragment listFragment(int index) {
        BaseMvpListFragment fragment = (BaseMvpListFragment) tabPagerAdapter.getFragmentByIndex(index);
        if (fragment != null) {
            fragment.setSwipRefreshLayout(refreshLayout);
        }
        return fragment;
    }

    private void setupTabs() {
        tabPagerAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(tabPagerAdapter);

        Bundle shopBundle = new Bundle();
        // The goods tab lists liveUserId's goods with isEdit set to true. The other two tabs get
        // empty bundles.
        shopBundle.putString("userId", liveUserId);
        shopBundle.putBoolean("isEdit", true);
        tabPagerAdapter.addTab("店铺商品", "StoreShopListFragment", StoreShopListFragment.class, shopBundle);
        tabPagerAdapter.addTab("精彩回放", "PlaybackListFragment", PlaybackListFragment.class, new Bundle());
        tabPagerAdapter.addTab("活动配置", "OperatingConfigFragment", OperatingConfigFragment.class, new Bundle());
        tabLayout.setupWithViewPager(viewPager);
        // Keeps all pages alive so getFragmentByIndex can return any of them.
        viewPager.setOffscreenPageLimit(3);
        // Set last, once the adapter and tabs exist for listFragment to read.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }
}
