/*
 * Mall home screen that hides the base title bar, inflates activity_global_home and fills a
 * horizontal classification strip with placeholder banner entries. initView runs the base setup,
 * looks up the screen's views and then calls setupBannerList. That call depends on
 * classificationList having been assigned first. The activity registers itself as the click
 * listener of the ClassificationBinder, but its onItemClick does nothing, so taps on the strip
 * have no effect.
 */
package com.garrilix.mall.global.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.valravex.yqb.common.widget.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.garrilix.data.AppBanner;
import com.garrilix.mall.R;
import com.garrilix.mall.global.view.BrandCommodityView;
import com.garrilix.mall.global.view.CentralBroadcastView;
import com.garrilix.mall.global.view.TimeLimitSecondsGoodsView;
import com.garrilix.mall.home.adapter.ClassificationBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页
 */

public class GlobalHomeActivity extends BaseMvpActivity implements MultiTypeBinder.ItemClickListener {

    /**
     * Assigned in initView and dereferenced in setupBannerList, so it must be set before that
     * call.
     */
    private RecyclerView classificationList;
    /**
     * Maps AppBanner items to ClassificationBinder rows; created in setupBannerList.
     */
    private MultiTypeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_home;
    }

    /**
     * No presenter is created for this screen.
     */
    @Override
    protected void initPresenter() {

    }

    /**
     * Nothing is set on the title bar because isHideTitle returns true.
     */
    @Override
    protected void initTitle(TitleBar titleBar) {

    }

    /**
     * Returning true asks the base activity to hide its TitleBar for this screen.
     */
    @Override
    protected boolean isHideTitle() {
        return true;
    }

    @Override
    protected void initView() {
        // Base setup runs first, before this screen's own views are looked up.
        super.initView();

        SmartRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        CoordinatorLayout lyCoordinator = findViewById(R.id.ly_coordinator);
        ViewPager viewPager = findViewById(R.id.viewPager);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        Banner banner = findViewById(R.id.iv_banner);
        classificationList = findViewById(R.id.list_classification);
        TimeLimitSecondsGoodsView timeLimitSecondsGoodsView = findViewById(R.id.time_limit_seconds_goods_view);
        CentralBroadcastView centralBroadcastView = findViewById(R.id.central_broadcast_view);
        BrandCommodityView globalBrandCommodityView = findViewById(R.id.brand_commodity_view);
        ImageFilterView ivBg = findViewById(R.id.bg_view);
        ImageFilterView ivSearchBg = findViewById(R.id.iv_search_bg);
        ImageFilterView ivSearchIcon = findViewById(R.id.ic_search);
        TextView tvHint = findViewById(R.id.tv_search_hint);
        ImageFilterView ivMessage = findViewById(R.id.iv_message);
        TextView tvMessageNum = findViewById(R.id.tv_message);
        ImageView ivRedDot = findViewById(R.id.iv_red_dot);
        SlidingTabLayout indicator = findViewById(R.id.indicator);

        // Must follow the assignment of classificationList above, or setupBannerList would
        // dereference null.
        setupBannerList();
    }

    /**
     * The adapter is registered for AppBanner before setItems, so each of the five empty AppBanner
     * entries resolves to a ClassificationBinder cell laid out left to right.
     */
    private void setupBannerList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new MultiTypeAdapter();
        classificationList.setLayoutManager(linearLayoutManager);
        // Passing this as the ItemClickListener routes taps on the strip to onItemClick.
        adapter.register(AppBanner.class, new ClassificationBinder(this));
        classificationList.setAdapter(adapter);
        List<AppBanner> bannerData = new ArrayList<>();
        bannerData.add(new AppBanner());
        bannerData.add(new AppBanner());
        bannerData.add(new AppBanner());
        bannerData.add(new AppBanner());
        bannerData.add(new AppBanner());
        adapter.setItems(bannerData);
    }

    /**
     * Empty, so taps on classification cells are ignored.
     */
    @Override
    public void onItemClick(View v, int position) {

    }
}
