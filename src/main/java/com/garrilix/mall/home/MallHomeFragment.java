/*
 * Mall home screen. The presenter fills the top area: category title tabs, the banner, the
 * horizontal icon list, the column widgets and the search hint. Below that, a ViewPager holds one
 * MallHomeListFragment per selection tab. Pull-to-refresh and load-more on the shared
 * SmartRefreshLayout are forwarded to the current tab's list fragment. The refreshing flag lets
 * the presenter skip its full-page loader during those gestures. Selection tabs are requested only
 * while the pager is empty, so later refreshes keep the existing tabs.
 */
package com.garrilix.mall.home;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.CacheManager;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.ScreenUtils;
import com.valravex.yqb.common.util.StatusBarUtils;
import com.valravex.yqb.common.fragment.BaseMvpFragment;
import com.valravex.yqb.common.fragment.BaseNewMvpListFragment;
import com.valravex.yqb.common.fragment.BaseTabPagerAdapter;
import com.valravex.yqb.common.widget.indicator.NumIndicator;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.valravex.yqb.common.widget.roundview.RoundTextView;
import com.valravex.yqb.common.widget.tablayout.SlidingSecondaryTabLayout;
import com.valravex.yqb.common.widget.tablayout.SlidingTabLayoutNoPager;
import com.valravex.yqb.common.widget.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnBannerListener;
import com.garrilix.data.AppBanner;
import com.garrilix.data.MallClassificationData;
import com.garrilix.data.MallHomeTopData;
import com.garrilix.data.MallSelectionTabModel;
import com.garrilix.data.base.PageBean;
import com.garrilix.mall.R;
import com.garrilix.mall.classification.MallClassificationActivity;
import com.garrilix.mall.home.adapter.ClassificationBinder;
import com.garrilix.mall.home.adapter.MallBannerImageAdapter;
import com.garrilix.mall.home.view.MallHomeColumnView;
import com.garrilix.mall.search.SearchPageActivity;
import com.garrilix.mall.search.result.SearchResultsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so it can be looked up and opened by path.
 */
@Route(path = "/mall/home")
public class MallHomeFragment extends BaseMvpFragment<MallHomePresenter, MallHomeView> implements MallHomeView,
    OnRefreshLoadMoreListener, MultiTypeBinder.ItemClickListener {

  private com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
  private TextView classificationButton;
  private RoundTextView searchView;
  private TextView messageView;
  private ViewPager viewPager;
  private SlidingTabLayoutNoPager indicatorTabLayout;
  private Banner banner;
  private RecyclerView classificationList;
  private View slipFront;
  private MallHomeColumnView columnView;

  private SlidingSecondaryTabLayout subtitleTabLayout;
  /**
   * Replaced by each showHomeTop; entry n sits at top tab n+1, because tab 0 is the fixed first
   * title.
   */
  private List<MallClassificationData> classifyList;

  private MallBannerImageAdapter bannerAdapter;
  private MultiTypeAdapter multiTypeAdapter;
  /**
   * Icon entries given to multiTypeAdapter; onItemClick indexes into this same list, so adapter
   * positions and list indices line up.
   */
  private List<AppBanner> banners;
  private BaseTabPagerAdapter pagerAdapter;
  /**
   * Rebuilt on every showHomeTop: the fixed first title, then one title per top category.
   */
  private List<String> topTabTitles = new ArrayList<>();
  /**
   * Kept in step with tabRemarks, one entry per selection tab, in response order.
   */
  private List<String> tabNames = new ArrayList<>();
  private List<String> tabRemarks = new ArrayList<>();
  /**
   * Running sum of the classification list's horizontal scroll deltas, used as its current offset
   * when positioning the slider.
   */
  private int scrollX = 0;
  /**
   * Set true when a pull refresh or load-more starts; the presenter reads it through isRefreshing
   * to decide whether to show or hide its page loader.
   */
  private boolean refreshing = false;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_mall_home;
  }

  @Override
  protected Object getPageStateView() {
    // Hands the refresh layout to the base fragment as the view for page states.
    return refreshLayout;
  }

  @Override
  protected void initData() {
    super.initData();
    // Uses the child fragment manager, so the tab list fragments are nested in this fragment's
    // lifecycle.
    pagerAdapter = new BaseTabPagerAdapter(getChildFragmentManager(), getContext());
  }

  @Override
  protected void initPresenter() {
    // The presenter's model is built with the hosting activity as its context.
    mPresenter = new MallHomePresenterImpl(new MallHomeTopModelImpl(getActivity()));
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    classificationButton = view.findViewById(R.id.iv_mall_classification);
    searchView = view.findViewById(R.id.tv_search);
    messageView = view.findViewById(R.id.tv_message);
    viewPager = view.findViewById(R.id.viewPager);
    AppBarLayout appBarLayout = view.findViewById(R.id.app_bar);
    indicatorTabLayout = view.findViewById(R.id.indicator);
    banner = view.findViewById(R.id.iv_banner);
    classificationList = view.findViewById(R.id.list_classification);
    FrameLayout slipLayout = view.findViewById(R.id.fy_slip);
    slipFront = view.findViewById(R.id.view_slip_front);
    View bgLayout = view.findViewById(R.id.bg_layout);
    columnView = view.findViewById(R.id.view_mall_column);
    LinearLayout tabLayout = view.findViewById(R.id.ly_tab);
    subtitleTabLayout = view.findViewById(R.id.tab_title_subtitle);

    // Numbered indicator, right-aligned, with a 24dp right margin and an 8dp bottom margin.
    banner.setIndicator(new NumIndicator(getActivity()))
          .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, DensityUtils.dp2px(24), DensityUtils.dp2px(8)))
          .setIndicatorGravity(IndicatorConfig.Direction.RIGHT);

    // All three clicks go to onClick, which dispatches on the view id.
    classificationButton.setOnClickListener(this);
    searchView.setOnClickListener(this);
    messageView.setOnClickListener(this);

    refreshLayout.setOnRefreshLoadMoreListener(this);

    // Starts with an empty list; showHomeTop fills the banner through setDatas.
    bannerAdapter = new MallBannerImageAdapter(new ArrayList<>());
    banner.setAdapter(bannerAdapter);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    multiTypeAdapter = new MultiTypeAdapter();

    classificationList.setLayoutManager(layoutManager);
    // AppBanner items use a binder that reports taps to this fragment, so icon taps arrive in
    // onItemClick.
    multiTypeAdapter.register(AppBanner.class, new ClassificationBinder(this));
    classificationList.setAdapter(multiTypeAdapter);

    // Moves the slider indicator in step with the horizontal icon list.
    initScrollListener();

    viewPager.setAdapter(pagerAdapter);

    subtitleTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // autoRefresh goes through onRefresh, which reloads the top data and the list of the newly
        // selected tab.
        refreshLayout.autoRefresh();
      }

      @Override
      public void onTabReselect(int position) {

      }
    });

    indicatorTabLayout.setListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // Tab 0 opens nothing. Tab n opens a search for classifyList entry n-1, passing its name
        // and id; for example, tab 2 searches the second category.
        if (position > 0) {
          MallClassificationData data = classifyList.get(position - 1);
          Bundle bundle = new Bundle();
          bundle.putString("searchKey", data.classifyName);
          bundle.putInt("commodityClassifyId", data.id);
          ActivityNavigator.startActivityWithBundle(SearchResultsActivity.class, bundle);
        }
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
  }

  @Override
  public boolean isRefreshing() {
    return refreshing;
  }

  private void initScrollListener() {
    classificationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 获取RecyclerView列表可以水平滚动的范围（即总长度）
        int totalWidth = classificationList.computeHorizontalScrollRange();
        // 获取屏幕宽度
        int screenWidth = ScreenUtils.getInstance().getScreenWidth();
        // Distance the list can travel past the screen edge; for example, a 1500px range on a
        // 1080px screen leaves 420px.
        float totalScrollArea = totalWidth - screenWidth;

        scrollX += dx;
        // Progress is the offset over that distance plus 16dp. At a density of 3 that is
        // 420+48=468px, so scrollX 234 gives 0.5.
        float scrollProgress = scrollX / (totalScrollArea + DensityUtils.dp2px(16));

        // 获取滑块父容器的可用宽度
        ViewGroup parent = (ViewGroup) slipFront.getParent();
        int containerWidth = parent.getWidth();
        int slipWidth = slipFront.getWidth();
        // Track the slider can move along; for example, a 300px container with a 100px slider
        // leaves 200px.
        int availableTrackWidth = containerWidth - slipWidth;

        // 根据滚动进度计算滑块应移动的位置
        float slipPosition = availableTrackWidth * scrollProgress;
        // Continuing the example, progress 0.5 on a 200px track moves the slider 100px.
        slipFront.setTranslationX(slipPosition);
      }
    });
  }

  @Override
  public void onClick(View v) {
    // super.onClick runs first; then only the three registered ids are handled here. The message
    // entry is opened by router path, not by class.
    super.onClick(v);
    if (v.getId() == R.id.iv_mall_classification) {
      ActivityNavigator.startActivity(MallClassificationActivity.class);
    } else if (v.getId() == R.id.tv_search) {
      ActivityNavigator.startActivity(SearchPageActivity.class);
    } else if (v.getId() == R.id.tv_message) {
      ActivityNavigator.navigateToPath("/app/msg/list");
    }

  }

  @Override
  public void onItemClick(View view, int position) {
    // The position comes from multiTypeAdapter, whose items are this banners list.
    AppBanner banner = banners.get(position);
    if (banner != null && !TextUtils.isEmpty(banner.link)) {
      ActivityNavigator.navigateToUri(Uri.parse(banner.link));
    }
  }

  @Override
  public void onLoadData() {
    // Selection tabs are requested only while the pager has no pages; once tabs exist, a refresh
    // reloads only what super.onLoadData loads.
    if (pagerAdapter.getCount() == 0) {
      super.onLoadData();
      if (mPresenter != null) {
        mPresenter.loadSelectionTabs();
      }
    } else {
      super.onLoadData();
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Load-more goes to the list fragment of the current subtitle tab, which is given this
    // screen's refresh layout before loading.
    refreshing = true;
    BaseNewMvpListFragment fragment
        = (BaseNewMvpListFragment) pagerAdapter.getFragmentByIndex(subtitleTabLayout.getCurrentTab());
    if (fragment != null) {
      fragment.setSwipRefreshLayout(this.refreshLayout);
      fragment.onLoadMore();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (columnView != null) {
      // Stops the column animation while paused; onResume restarts it.
      columnView.stopAnimation();
    }
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    refreshing = true;
    // If no list fragment exists for the current tab, only the top data and the tabs are
    // reloaded, and the refresh animation is ended here.
    BaseNewMvpListFragment fragment
        = (BaseNewMvpListFragment) pagerAdapter.getFragmentByIndex(subtitleTabLayout.getCurrentTab());
    // Runs before the tab refresh, so the top data (and the tabs, if none exist yet) reload
    // together with the current list.
    onLoadData();
    if (fragment != null) {
      fragment.setSwipRefreshLayout(this.refreshLayout);
      fragment.onRefresh();
    } else {
      refreshLayout.finishRefresh();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    StatusBarUtils.setStatusBarDarkMode(getActivity(), true, true);
    if (columnView != null) {
      // The animation starts 1000 ms after resume, posted on the view itself so it runs on the UI
      // thread.
      columnView.postDelayed(new Runnable() {
        @Override
        public void run() {
          columnView.startAnimation();
        }
      }, 1000);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Reapplies the dark status bar each time this fragment becomes visible to the user in a
    // pager.
    if (isVisibleToUser) {
      StatusBarUtils.setStatusBarDarkMode(getActivity(), true, true);
    }
  }

  @Override
  public void showSelectionTabs(PageBean<MallSelectionTabModel> modelPageBean) {
    // A null or empty result keeps the existing tabs and only sets the offscreen limit to 1.
    if (modelPageBean != null && modelPageBean.size() > 0) {
      // The offscreen limit equals the tab count, so every tab page stays alive once created; for
      // example, 4 tabs keep all 4 list fragments.
      viewPager.setOffscreenPageLimit(modelPageBean.size());
      tabNames.clear();
      tabRemarks.clear();
      // Rebuilds the adapter from scratch, so pages follow the response order.
      pagerAdapter.removeAll();
      for (MallSelectionTabModel item : modelPageBean) {
        tabNames.add(item.name);
        tabRemarks.add(item.remark);

        Bundle bundle = new Bundle();
        // The tab id goes into the bundle as "type"; MallHomeListFragment reads it and sends it
        // with each goods request.
        bundle.putInt("type", item.id);
        pagerAdapter.addTab(item.name, item.remark,
            MallHomeListFragment.class, bundle);
      }

      // Bound after all pages are added, so titles, remarks and pages match by index.
      subtitleTabLayout.setViewPager(viewPager, tabNames.toArray(new String[0]),
          tabRemarks.toArray(new String[0]));
    } else {
      viewPager.setOffscreenPageLimit(1);
    }
  }

  @Override
  public void showHomeTop(MallHomeTopData data) {
    // Cleared even for null data, but the tab layout only gets new titles when data is present.
    topTabTitles.clear();
    if (data != null) {
      // If topClassify is null or empty, only the fixed title exists, so the tab listener never
      // reaches the position > 0 branch.
      classifyList = data.topClassify;
      topTabTitles.add("精选");
      if (data.topClassify != null && data.topClassify.size() > 0) {
        for (MallClassificationData item : data.topClassify) {
          topTabTitles.add(item.classifyName);
        }
      }
      indicatorTabLayout.setData(topTabTitles.toArray(new String[0]));

      banner.setDatas(data.topBanner);
      // A new listener is set on every call and replaces the previous one.
      banner.setOnBannerListener(new OnBannerListener<AppBanner>() {
        @Override
        public void OnBannerClick(AppBanner data, int position) {
          if (data != null && !TextUtils.isEmpty(data.link)) {
            ActivityNavigator.navigateToUri(Uri.parse(data.link));
          }
        }
      });
      // The previous icon list stays on screen when the response has none.
      if (data.iconList != null) {
        banners = data.iconList;
        multiTypeAdapter.setItems(banners);
      }
      columnView.setLiveData(data.liveList);
      columnView.setSecondsKillGoodsData(data.flashList);
      columnView.setProductData(data.agricultureList);
      if (data.searchKey != null && data.searchKey.size() > 0) {
        searchView.setText(data.searchKey.get(0));
        // Stored under "searchKey"; the cast requires the list object to implement Serializable.
        CacheManager.getInstance().put("searchKey", (Serializable) data.searchKey);
      }
    }
  }
}
