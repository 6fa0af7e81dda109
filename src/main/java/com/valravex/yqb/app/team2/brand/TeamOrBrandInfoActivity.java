/*
 * Shows a team or brand profile: a header with name, avatar, counts and slogan above two tabbed
 * list fragments. Collapsing the app bar drives a MotionLayout animation and re-centres the name.
 * Pull-to-refresh and load-more belong to the activity's single SmartRefreshLayout, which passes
 * each gesture to whichever tab fragment is current and hands it the layout so it can end the
 * gesture. The page starts in the loading state and switches to content only when showTeamInfo
 * gets a non-null model.
 */
package com.valravex.yqb.app.team2.brand;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.team2.brand.dynamic.DynamicListFragment;
import com.valravex.yqb.app.team2.brand.goods.GoodsListFragment;
import com.valravex.yqb.app.widget.FragmentWrapperViewPager;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.fragment.BaseNewMvpListFragment;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.tablayout.SlidingTabLayout;
import com.valravex.yqb.common.widget.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrilix.data.TeamInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter type is Object and initPresenter is empty, so header data arrives only through
 * showTeamInfo.
 */
public class TeamOrBrandInfoActivity extends BaseMvpActivity<Object, TeamOrBrandInfoView> implements TeamOrBrandInfoView, OnRefreshLoadMoreListener {

    private FragmentWrapperViewPager viewPager;
    private AppBarLayout appBarLayout;
    private ImageView backButton;

    private MotionLayout motionLayout;
    private TextView nameText;

    private SmartRefreshLayout refreshLayout;
    private YqbSimpleDraweeView headerImage;
    private TextView creationText, fansText;
    private TextView describeText;
    private SlidingTabLayout tabLayout;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initTitle(TitleBar mTitle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_brand_info;
    }

    @Override
    protected void initView() {
        super.initView();

        motionLayout = findViewById(R.id.ly_motion);
        backButton = findViewById(R.id.iv_back);
        nameText = findViewById(R.id.tv_name);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.ly_coordinator);
        viewPager = findViewById(R.id.viewPager);
        appBarLayout = findViewById(R.id.app_bar);
        headerImage = findViewById(R.id.iv_header);
        creationText = findViewById(R.id.tv_creation);
        fansText = findViewById(R.id.tv_fans);
        describeText = findViewById(R.id.tv_describe);
        tabLayout = findViewById(R.id.indicator);


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Map the app bar's collapse offset onto the motion layout's progress
                float appBarProgress = (-i) * 0.66f / DensityUtils.dp2px(20);

                motionLayout.setProgress(appBarProgress);

                // Between 0 and 1 neither branch runs, so the name keeps whichever gravity it last
                // had.
                if (appBarProgress == 0) {
                    nameText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else if (appBarProgress >= 1) {
                    nameText.setGravity(Gravity.CENTER);
                }
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {

            }

            @Override
            public void onTabReselect(int i) {
                // Tapping the current tab again starts a refresh, which arrives at onRefresh
                // below.
                refreshLayout.autoRefresh();
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Stops the content from scrolling up by itself after a load-more completes.
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        // The back button routes through this activity's onClick.
        backButton.setOnClickListener(this);

        // Titles are matched to fragments by position, so this order must stay the same as the
        // fragments list.
        List<String> tabs = new ArrayList<>();
        tabs.add("Ta的动态");
        tabs.add("精选商品");

        ArrayList<Fragment> fragments = new ArrayList<>();
        Fragment fragment1 = new DynamicListFragment();
        // Both fragments get the same intent extras, so any id they need must come in with the
        // starting intent.
        fragment1.setArguments(getIntent().getExtras());
        fragments.add(fragment1);

        Fragment fragment2 = new GoodsListFragment();
        fragment2.setArguments(getIntent().getExtras());
        fragments.add(fragment2);

        tabLayout.setViewPager(viewPager, tabs, this, fragments);

        // The loading page stays until showTeamInfo switches it to content.
        if (mStatePageManager != null) {
            mStatePageManager.showLoading();
        }
    }

    @Override
    protected View getPageStateView() {
        // The state page covers the refresh layout, so loading and empty states hide both the
        // header and the tabs.
        return findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Both tab fragments must extend BaseNewMvpListFragment or this cast throws; the pager's
        // adapter must also be a FragmentPagerAdapter.
        BaseNewMvpListFragment fragment = (BaseNewMvpListFragment) ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(tabLayout.getCurrentTab());

        if (fragment != null) {
            // The fragment is given the shared refresh layout on every call so it can finish the
            // gesture the activity started.
            fragment.setSwipRefreshLayout(this.refreshLayout);
            fragment.onLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        BaseNewMvpListFragment fragment = (BaseNewMvpListFragment) ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(tabLayout.getCurrentTab());

        if (fragment != null) {
            fragment.setSwipRefreshLayout(this.refreshLayout);
            fragment.onRefresh();
        }
    }

    @Override
    protected boolean isBlackFontWithStatusBar() {
        return false;
    }

    @Override
    protected boolean isHideTitle() {
        return true;
    }

    public void showTeamInfo(TeamInfoModel model) {
        // A null model changes nothing, so the loading page stays visible.
        if (model != null) {

            if (mStatePageManager != null) {
                mStatePageManager.showContent();
            }

            // The text is set only if every header view was found.
            if (nameText != null && headerImage != null && creationText != null && fansText != null && describeText != null) {
                nameText.setText(model.name);
                headerImage.setImageURI(model.headImage);
                // The raw counts go through formatCountWan before being placed in the label.
                creationText.setText(String.format("创作 %s", TimeUtils.formatCountWan(model.creationNum)));
                fansText.setText(String.format("粉丝 %s", TimeUtils.formatCountWan(model.fanNum)));
                describeText.setText(model.slogan);
            }
        }
    }
}
