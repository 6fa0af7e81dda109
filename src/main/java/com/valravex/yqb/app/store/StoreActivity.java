/*
 * Shows an anchor's shop: a header with name, avatar, follow and fan counts and a grade badge, a
 * banner of trailers with a remind button, and a two-tab pager of shop goods and highlight
 * replays. The liveUserId field, set by ARouter injection and possibly replaced in initData,
 * identifies the anchor for the presenter's requests and for both tab fragments. The presenter
 * calls back into showShopInfo, which fills the header and caches the follow state and fan count
 * that onFlowSuccess later adjusts. Pull-to-refresh and load-more on the single refresh layout are
 * forwarded to whichever tab fragment is current, tracked by currentTab.
 */
package com.valravex.yqb.app.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.store.store_shop.StoreShopListFragment;
import com.valravex.yqb.app.trailer.details.TrailerDetailsActivity;
import com.valravex.yqb.app.trailer.details.highlight_replays.HighlightReplaysListFragment;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.app.widget.CustomTabListener;
import com.valravex.yqb.app.widget.FragmentWrapperViewPager;
import com.valravex.yqb.app.widget.UserLevelView;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseTabPagerAdapter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.roundview.RoundTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;
import com.garrilix.data.Account;
import com.garrilix.data.ShopInfo;
import com.garrilix.data.TrailerModel;
import com.garrilix.data.TxLiveModel;
import com.garrilix.data.UserLiveGrade;
import com.garrilix.data.event.AppEventModel;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Registered with ARouter at this path; the injector fills liveUserId from the "liveUserId" intent
 * extra.
 */
@Route(path = "/app/page/store")
public class StoreActivity extends BaseMvpActivity<StorePresenter, StoreView> implements StoreView, OnRefreshLoadMoreListener {

    private BaseTabPagerAdapter tabPagerAdapter;
    /**
     * Index of the selected tab, kept up to date by the tab listener in initView; onRefresh and
     * onLoadMore use it to pick the fragment, where 0 is the shop goods tab and 1 the replays tab,
     * in the order setupTabs adds them.
     */
    private int currentTab = 0;

    /**
     * Feeds the trailer banner: created empty in initView, refilled by showShopInfo, and its
     * timers are cancelled in onDestroy.
     */
    private ShoreTrailerBannerAdapter trailerAdapter;

    /**
     * Anchor whose shop is shown; the presenter sends it in loadData and concernLive, and
     * setupTabs passes it to both tabs as "userId".
     */
    @Autowired(name = "liveUserId", required = true)
    public String liveUserId = "";
    /**
     * Only read from the bundle in initData and handed to the tab fragments; it stays null if no
     * bundle arrives.
     */
    private String liveRoomId;

    public SmartRefreshLayout refreshLayout;
    public YqbSimpleDraweeView headerImage;
    public TextView nameText;
    public UserLevelView userLevel;
    public TextView focusText;
    public TextView fansText;
    public LinearLayout focusLayout;
    public LinearLayout fansLayout;
    public TextView intimacyText;
    public FrameLayout focusButtonLayout;
    public TextView focusButton;
    public Banner noticeBanner;
    public TabLayout tabLayout;
    public FragmentWrapperViewPager viewPager;

    /**
     * Follow state as last reported: "1" means following, anything else means not following; it is
     * set only through updateFocusState and sent back to the presenter on each follow-button tap.
     */
    private String concernState;
    /**
     * Fan count shown in the header, seeded by showShopInfo and moved by one on each follow
     * result, so the count changes without a reload.
     */
    private long fansCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected boolean isBlackFontWithStatusBar() {
        return false;
    }

    @Override
    public String getLiveUserId() {
        return liveUserId;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        // When a bundle is given it replaces the injected liveUserId; Bundle.getString returns
        // null for a missing key, so a bundle without "liveUserId" leaves the field null.
        if (bundle != null) {
            liveUserId = bundle.getString("liveUserId");
            liveRoomId = bundle.getString("liveRoomId");
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new StorePresenterImpl(new StoreModel(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("店铺");
        titleBar.setTitleTextColor(getResources().getColor(R.color._ffffff));
        titleBar.setBackgroundResource2(R.mipmap.bg_store_top_title);
        titleBar.setLineVisibility(View.GONE);
        titleBar.setLeftIcon(R.mipmap.ic_back_white);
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
        focusLayout = findViewById(R.id.ly_focus);
        fansLayout = findViewById(R.id.ly_fans);
        intimacyText = findViewById(R.id.tv_intimacy);
        focusButtonLayout = findViewById(R.id.fy_focus_btn);
        focusButton = findViewById(R.id.tv_focus_btn);
        noticeBanner = findViewById(R.id.banner_notice);
        tabLayout = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);

        // Records the selected position so refresh and load-more gestures, which belong to the one
        // shared refresh layout, reach the fragment on screen.
        tabLayout.addOnTabSelectedListener(new CustomTabListener(this) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                currentTab = tab.getPosition();
            }
        });

        // Every click first goes through super.onClick; only the follow button has a case of its
        // own in this activity's onClick.
        focusButtonLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);

        // The indicator is styled here, but the banner stays hidden until showShopInfo finds at
        // least one trailer.
        noticeBanner.setIndicator(new RectangleIndicator(this));
        noticeBanner.setIndicatorNormalWidth((int) BannerUtils.dp2px(12));
        noticeBanner.setIndicatorSpace((int) BannerUtils.dp2px(4));
        noticeBanner.setIndicatorRadius(0);
        noticeBanner.setVisibility(View.GONE);
        trailerAdapter = new ShoreTrailerBannerAdapter(new ArrayList<TrailerModel>());
        noticeBanner.setAdapter(trailerAdapter);

        trailerAdapter.setOnItemViewClickListener(new ShoreTrailerBannerAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Handles only the remind button inside a banner item; onTrailerClick runs first
                // and may start playback, reload or send a remind request, and the code below then
                // repaints the button.
                switch (view.getId()) {
                    case R.id.btn_remind:
                        TrailerModel trailerModel = trailerAdapter.getData(position);
                        onTrailerClick(trailerModel);
                        // No repaint for a trailer that is already live (noticeStatus 1) or whose
                        // countdown has run out, since onTrailerClick opened the player or
                        // reloaded the data for those.
                        if (trailerModel.remainingTime <= 0 || trailerModel.noticeStatus == 1) {
                            return;
                        }
                        // The button look follows noticeDetailsId, which onTrailerClick has just
                        // set to the user id or cleared, and isTrailerLive is reset to match it.
                        // Example: not yet reminded and logged out, onTrailerClick leaves the id
                        // empty but flips isTrailerLive to true; here it goes back to false and
                        // the button keeps its remind-me look.
                        if (TextUtils.isEmpty(trailerModel.noticeDetailsId)) {
                            trailerModel.isTrailerLive = false;
                            ((RoundTextView) view).setText("提醒我");
                            ((RoundTextView) view).setTextColor(mContext.getResources().getColor(R.color._4f81e6));
                            ((RoundTextView) view).getDelegate().setStrokeColor(mContext.getResources().getColor(R.color._4f81e6));
                        } else {
                            trailerModel.isTrailerLive = true;
                            ((RoundTextView) view).setText("已提醒");
                            ((RoundTextView) view).setTextColor(mContext.getResources().getColor(R.color._999999));
                            ((RoundTextView) view).getDelegate().setStrokeColor(mContext.getResources().getColor(R.color._999999));
                        }
                        break;
                }
            }
        });

        // A tap anywhere else on a banner item opens the trailer's details page, keyed by its id
        // under "noticeId".
        trailerAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                TrailerModel trailerModel = (TrailerModel) data;
                Bundle bundle = new Bundle();
                bundle.putString("noticeId", trailerModel.id);
                ActivityNavigator.startActivityWithBundle(TrailerDetailsActivity.class, bundle);
            }
        });

        // Tabs are built last, once viewPager, tabLayout and refreshLayout have been looked up
        // above.
        setupTabs();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.fy_focus_btn:
                // Sends the current follow state; the presenter requests the opposite one and
                // reports back through onFlowSuccess.
                mPresenter.concernLive(concernState);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRemindSuccess() {

    }

    @Override
    public void onCancelRemindSuccess() {

    }

    @Override
    public void onFlowSuccess(String state) {
        // The state is stored before the event is posted below, so FOCUS_EVENT carries the new
        // value.
        updateFocusState(state);
        // Example: fansCount 99 with state "1" gives 100; any other state takes one off.
        if (TextUtils.equals(state, "1")) {
            fansCount++;
            fansText.setText(TimeUtils.formatCountTimes(fansCount));
        } else {
            fansCount--;
            fansText.setText(TimeUtils.formatCountTimes(fansCount));
        }

        EventBus.getDefault().post(new AppEventModel("FOCUS_EVENT", concernState));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Tab 0 is the shop goods tab and its fragment is cast to StoreShopListFragment; the other
        // tab's is cast to BaseMvpListFragment. Either way the shared refresh layout is handed
        // over before onLoadMore, and nothing happens if no fragment is returned for the index.
        if (currentTab == 0) {
            StoreShopListFragment goodsListFragment = (StoreShopListFragment) tabPagerAdapter.getFragmentByIndex(currentTab);
            if (goodsListFragment != null) {
                goodsListFragment.setSwipRefreshLayout(this.refreshLayout);
                goodsListFragment.onLoadMore();
            }
        } else {
            BaseMvpListFragment goodsListFragment = (BaseMvpListFragment) tabPagerAdapter.getFragmentByIndex(currentTab);
            if (goodsListFragment != null) {
                goodsListFragment.setSwipRefreshLayout(this.refreshLayout);
                goodsListFragment.onLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh works the same for both tabs, through the BaseMvpListFragment type.
        BaseMvpListFragment baseMvpListFragment = (BaseMvpListFragment) tabPagerAdapter.getFragmentByIndex(currentTab);
        if (baseMvpListFragment != null) {
            baseMvpListFragment.setSwipRefreshLayout(this.refreshLayout);
            baseMvpListFragment.onRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onLoadData is called on every resume, not only once at creation, so the data is asked
        // for again after returning to this screen.
        onLoadData();
    }

    @Override
    protected void onDestroy() {
        // Timers are stopped before super.onDestroy so the banner's countdowns end with the
        // activity.
        trailerAdapter.cancelAllTimers();
        super.onDestroy();
    }

    /**
     * Decides what a remind-button tap does. A trailer already live (noticeStatus 1) opens the
     * player with a one-item list built from its liveId and cover. Otherwise an expired countdown
     * triggers a reload, and a pending trailer toggles its reminder: noticeDetailsId is cleared or
     * set to the user id before the request goes out, and isTrailerLive is flipped at the end.
     */
    private void onTrailerClick(TrailerModel trailerModel) {
        if (trailerModel != null) {
            if (trailerModel.noticeStatus == 1) {
                TxLiveModel txLiveModel = new TxLiveModel(TxPlayConstants.TYPE_LIVE, trailerModel.liveId);
                txLiveModel.picUrl = trailerModel.noticeCover;
                ArrayList<TxLiveModel> list = new ArrayList<>();

                list.add(txLiveModel);
                TxPlayActivity.foword(this, list);
            } else {
                if (trailerModel.remainingTime <= 0) {
                    onLoadData();
                    return;
                }
                if (trailerModel.isTrailerLive) {// 已提醒，取消提醒
                    trailerModel.noticeDetailsId = "";
                    mPresenter.cancelRemind(trailerModel.id);

                } else {
                    // Without a logged-in account no request is sent and noticeDetailsId stays as
                    // it was, though isTrailerLive is still flipped below.
                    Account account = AccountManager.get().getAccount();
                    if (account != null) {
                        if (!trailerModel.isTrailerLive) {
                            trailerModel.noticeDetailsId = account.getUserId();
                            mPresenter.remindTrailer(account.getNickname(), trailerModel.id);
                        }
                    }
                }

                trailerModel.isTrailerLive = !trailerModel.isTrailerLive;
            }
        }
    }

    private void updateFocusState(String state) {
        concernState = state;
        // Only the exact string "1" counts as following; null or any other value gets the follow
        // text, white color and star icon.
        focusButton.setText("1".equals(concernState) ? R.string.shop_goods_tv_has_flow : R.string.shop_goods_tv_flow_2);
        if (TextUtils.equals(state, "1")) {
            focusButton.setTextColor(getResources().getColor(R.color._f13738));
            focusButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            focusButtonLayout.setBackgroundResource(R.drawable.bg_radius_red_ffeff0_18);
        } else {
            focusButton.setTextColor(getResources().getColor(R.color._ffffff));
            focusButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_focus_stars, 0, 0, 0);
            focusButtonLayout.setBackgroundResource(R.drawable.bg_radius_red_18);
        }
    }

    @Override
    public void showShopInfo(ShopInfo shopInfo) {
        if (shopInfo == null) {
            return;
        }

        // The banner shows only for a non-empty trailer list; an empty or null list hides it and
        // leaves the adapter's earlier data in place.
        if (shopInfo.getNoticeList() != null && shopInfo.getNoticeList().size() > 0) {
            noticeBanner.setVisibility(View.VISIBLE);
            trailerAdapter.replaceData(shopInfo.getNoticeList());
        } else {
            noticeBanner.setVisibility(View.GONE);
        }

        // A missing fan count becomes 0, so the later increments and decrements in onFlowSuccess
        // start from a number.
        fansCount = shopInfo.getBeanVermicelli() == null ? 0 : shopInfo.getBeanVermicelli();
        nameText.setText(shopInfo.getNickname());
        headerImage.setImageURI(shopInfo.getHeadimgurl());
        focusText.setText(TimeUtils.formatCountTimes(shopInfo.getConcern()));
        fansText.setText(TimeUtils.formatCountTimes(fansCount));
        updateFocusState(shopInfo.getIsconcern());

        UserLiveGrade userLivegrade = shopInfo.getUserLivegrade();
        if (userLivegrade != null) {
            intimacyText.setText(userLivegrade.gradeName + userLivegrade.gradeLevel);
            // gradeType values 1 to 5 each pick a badge background; any other value keeps whatever
            // background the badge already has.
            if (userLivegrade.gradeType == 1) {
                intimacyText.setBackgroundResource(R.mipmap.ic_level_new_powder);
            } else if (userLivegrade.gradeType == 2) {
                intimacyText.setBackgroundResource(R.mipmap.ic_level_iron_powder);
            } else if (userLivegrade.gradeType == 3) {
                intimacyText.setBackgroundResource(R.mipmap.ic_level_drill_cuttings);
            } else if (userLivegrade.gradeType == 4) {
                intimacyText.setBackgroundResource(R.mipmap.ic_level_dear);
            } else if (userLivegrade.gradeType == 5) {
                intimacyText.setBackgroundResource(R.mipmap.ic_host);
            }
        }

        // With no logged-in account an empty Account is used, so the comparison below still runs.
        Account account = AccountManager.get().getAccount();
        if (account == null) {
            account = new Account();
        }

        // When the viewer is the anchor, the badge shows the host background and label, overriding
        // the grade set above.
        if (TextUtils.equals(account.getUserId(), liveUserId)) {
            intimacyText.setBackgroundResource(R.mipmap.ic_host);
            intimacyText.setText("主播");
        }

        // The level view uses the anchor grade, separate from the userLivegrade shown in the badge
        // above.
        UserLiveGrade userAuchorgrade = shopInfo.getUserAuchorgrade();
        if (userAuchorgrade != null) {
            userLevel.setLevel(userAuchorgrade.gradeLevel, userAuchorgrade.gradeType);
        }
    }

    private void setupTabs() {
        tabPagerAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(tabPagerAdapter);

        // Both tabs get the same arguments, the anchor id as "userId" and the room id, read at
        // this moment, so a later change to liveUserId does not reach the fragments.
        Bundle bundle = new Bundle();
        bundle.putString("userId", liveUserId);
        bundle.putString("liveRoomId", liveRoomId);
        tabPagerAdapter.addTab("店铺商品", "StoreShopListFragment", StoreShopListFragment.class, bundle);
        tabPagerAdapter.addTab("精彩回放", "HighlightReplaysListFragment", HighlightReplaysListFragment.class, bundle);
        tabLayout.setupWithViewPager(viewPager);
        // With two tabs, an offscreen limit of 2 keeps both fragments alive while the other tab is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        // Refresh and load-more are wired only once the adapter exists, since both callbacks read
        // tabPagerAdapter.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }
}
