/*
 * Hosts the live home screen. A collapsing header holds a banner carousel, a brand menu and a
 * trailer strip, and below it sits a tabbed pager of channel lists, all inside one pull-to-refresh
 * layout. Data comes from HomeLivePresenterImpl through the show callbacks, which fill the header
 * views and add one LiveListFragment tab per channel. Refresh and load-more gestures go to the
 * page at currentPosition, which first receives the shared refresh layout. The banner stops
 * auto-looping while the app bar is collapsed and starts again when the bar leaves that state.
 */
package com.valravex.yqb.app.main.live.home;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewpager.widget.ViewPager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.main.adapter.ImageAdapter;
import com.valravex.yqb.app.main.live.LiveListFragment;
import com.valravex.yqb.app.main.live.view.HomeBrandView;
import com.valravex.yqb.app.main.live.view.HomeTrailerView;
import com.valravex.yqb.app.msg.MsgListActivity;
import com.valravex.yqb.app.search.SearchListActivity;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.fragment.BaseMvpFragment;
import com.valravex.yqb.common.fragment.BaseNewMvpListFragment;
import com.valravex.yqb.common.fragment.BaseTabPagerAdapter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.widget.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RoundLinesIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;
import com.garrilix.data.ActivitiesInviteModel;
import com.garrilix.data.AppBanner;
import com.garrilix.data.Channel;
import com.garrilix.data.TrailerModel;
import com.garrilix.data.base.PageBean;

import java.util.ArrayList;

public class HomeLivePagerFragment extends BaseMvpFragment<HomeLivePresenter, HomeLiveView> implements HomeLiveView, OnRefreshLoadMoreListener {
    private View searchBg;
    private ImageFilterView messageIcon;
    private TextView messageText;
    private SlidingTabLayout tabLayout;
    private AppBarLayout mAppBarLayout;
    private SmartRefreshLayout swipeRefreshLayout;
    private ViewPager viewPager;
    private HomeTrailerView trailerView;
    private HomeBrandView brandView;
    private Banner banner;
    /**
     * Starts true and lets the app-bar listener stop or restart the carousel only when the state
     * actually changes, not on every callback.
     */
    private boolean autoLooping = true;
    private ImageAdapter imageAdapter;

    private BaseTabPagerAdapter pagerAdapter;
    /**
     * Index of the selected tab. Refresh and load-more act on the page at this index, and it
     * starts at 0, the first tab.
     */
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_live_pager;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HomeLivePresenterImpl(new HomeLiveModel(getContext()));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);
        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        brandView = (HomeBrandView) view.findViewById(R.id.view_brand);
        trailerView = (HomeTrailerView) view.findViewById(R.id.view_trailer);
        banner = (Banner) view.findViewById(R.id.iv_banner);
        searchBg = view.findViewById(R.id.iv_search_bg);
        messageIcon = (ImageFilterView) view.findViewById(R.id.iv_message);
        messageText = (TextView) view.findViewById(R.id.tv_message);
        ImageView redDot = (ImageView) view.findViewById(R.id.iv_red_dot);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.indicator);

        // The child fragment manager nests the channel pages inside this fragment, so they live
        // and die with it.
        pagerAdapter = new LivePagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setSnapOnTabClick(true);

        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);

        // This fragment listens to all three views, and onClick routes them by id.
        searchBg.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        messageText.setOnClickListener(this);
        tabLayout.setOnTabSelectListener(new com.valravex.yqb.common.widget.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Remembering the tab before autoRefresh makes the triggered onRefresh reload the
                // header sections and refresh the page just selected.
                currentPosition = position;
                swipeRefreshLayout.autoRefresh();
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new com.valravex.yqb.common.widget.AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Collapsing stops the loop only if it is running. Any other state restarts it
                // only if it was stopped, so repeated callbacks for the same state do nothing.
                if (state == State.COLLAPSED) {
                    if (autoLooping) {
                        autoLooping = false;
                        banner.stop();
                        banner.isAutoLoop(false);
                    }
                    return;
                }
                if (!autoLooping) {
                    autoLooping = true;
                    banner.isAutoLoop(true);
                    banner.start();
                    return;
                }
            }
        });

        // Runs after the lookups above, since it configures the banner view found there.
        initBanner();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each handled tap needs a login. A logged-out user goes to the login screen, whichever
        // view was tapped.
        if (!AccountManager.get().isLogin()) {
            ActivityNavigator.startActivity(LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_search_bg:
                ActivityNavigator.startActivity(SearchListActivity.class);
                break;
            case R.id.tv_message:
            case R.id.iv_message:
                ActivityNavigator.startActivity(MsgListActivity.class);
                break;
        }
    }

    private void initBanner() {
        banner.setIndicator(new RoundLinesIndicator(getActivity()));
        banner.setIndicatorSpace((int) BannerUtils.dp2px(0f));
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, DensityUtils.dp2px(80)));
        banner.setIndicatorRadius(0);
        banner.setStartPosition(1);
        // The adapter starts empty, and showBanners later supplies the items through
        // banner.setDatas.
        imageAdapter = new ImageAdapter(new ArrayList());
        banner.setAdapter(imageAdapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The click data is the tapped AppBanner. A null entry or an empty link does
                // nothing; otherwise the link opens as a URI.
                AppBanner bannerEntity = (AppBanner) data;
                if (bannerEntity != null && !TextUtils.isEmpty(bannerEntity.link)) {
                    ActivityNavigator.navigateToUri(Uri.parse(bannerEntity.link));
                }
            }
        });
    }

    @Override
    public void onLoadData() {
        // The inherited load runs only while the pager has no tabs. showChannels appends tabs
        // without clearing them, so loading channels again would add every tab a second time.
        if (pagerAdapter.getCount() == 0) {
            super.onLoadData();
        }

        // The header sections reload on every call, and trailers always ask for page 1.
        if (mPresenter != null) {
            mPresenter.loadBanners();
            mPresenter.loadTrailers(1);
            mPresenter.loadInvite();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The cast assumes every page is a BaseNewMvpListFragment. A null result, when no page
        // exists at this index, skips load-more.
        BaseNewMvpListFragment fragment = (BaseNewMvpListFragment) pagerAdapter.getFragmentByIndex(currentPosition);
        if (fragment != null) {
            fragment.setSwipRefreshLayout(swipeRefreshLayout);
            fragment.onLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With no page at this index (for example, before channels arrive) only the header
        // sections and channels are reloaded, and the refresh animation is ended here.
        BaseNewMvpListFragment fragment = (BaseNewMvpListFragment) pagerAdapter.getFragmentByIndex(currentPosition);
        // Header data is reloaded on every pull, before the current page is refreshed.
        onLoadData();
        if (fragment != null) {
            fragment.setSwipRefreshLayout(swipeRefreshLayout);
            fragment.onRefresh();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showTrailers(PageBean<TrailerModel> taken) {
        if (trailerView != null) {
            trailerView.setTrailerList(taken);
        }
    }

    @Override
    public void showBanners(PageBean<AppBanner> banners) {
        // Nothing is shown until initBanner has created the adapter.
        if (imageAdapter != null) {
            banner.setDatas(banners);
        }
    }

    @Override
    public void showChannels(PageBean<Channel> channels) {
        // The limit equals the channel count, so every page stays alive. For example, with 5
        // channels and the limit at 5, even from the first tab all 4 other pages sit within reach
        // and none is destroyed on swiping.
        if (channels != null && channels.size() > 0) {
            viewPager.setOffscreenPageLimit(channels.size());
        } else {
            viewPager.setOffscreenPageLimit(1);
        }
        // Each channel adds one tab in server order. Its column id goes both into the page
        // arguments under liveColumnId and into the tab id.
        for (Channel channel : channels) {
            Bundle bundle = new Bundle();
            bundle.putString("liveColumnId", TimeUtils.toStringSafe(channel.getColumnId()));
            pagerAdapter.addTab(TimeUtils.toStringSafe(channel.getColumnName()), TimeUtils.toStringSafe(channel.getColumnId()), LiveListFragment.class, bundle);
        }
        // Binding the strip after every tab is added lets it build one tab title per page.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void showInvite(ActivitiesInviteModel item) {
        brandView.setMenuList(item.list);
    }
}
