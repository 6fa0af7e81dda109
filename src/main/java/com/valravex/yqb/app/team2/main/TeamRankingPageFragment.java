/*
 * Hosts the three ranking boards as tabs that all use one list fragment class, told apart by a
 * pageType argument of 0, 1 or 2. A popup switches every board between monthly and daily rankings.
 * Clicks on the switch button and on the popup's two choices all arrive in onClick, which tells
 * them apart by view id. The selected tab index is tracked so that visibility changes start or
 * stop the countdown on that tab only.
 */
package com.valravex.yqb.app.team2.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.widget.CustomTabListener;
import com.valravex.yqb.app.widget.FragmentWrapperViewPager;
import com.valravex.yqb.common.fragment.BaseFragment;
import com.valravex.yqb.common.fragment.BaseTabPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class TeamRankingPageFragment extends BaseFragment {
    private TabLayout tabLayout;
    private FragmentWrapperViewPager viewPager;
    private BaseTabPagerAdapter tabAdapter;
    private RankingSwitchPopup switchPopup;
    private TextView switchButton;

    /**
     * Index of the selected tab, updated by the page listener. It stays 0 until the user changes
     * tabs.
     */
    private int currentPage= 0;

    /**
     * Applies the period to every created tab and reloads it. The cast holds because every tab is
     * added as TeamRankingListFragment, and tabs not yet created come back null and are skipped.
     */
    private void refreshRankingType(int rankingType){
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            TeamRankingListFragment fragment = (TeamRankingListFragment) tabAdapter.getFragmentByIndex(i);
            if(fragment != null){
                fragment.setRankingType(rankingType);
                fragment.onRefresh();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_ranking_page;
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        switchButton = mRootView.findViewById(R.id.btn_switch_list);
        switchButton.setOnClickListener(this);
        tabLayout = mRootView.findViewById(R.id.indicator);
        viewPager = mRootView.findViewById(R.id.viewPager);
        tabAdapter = new BaseTabPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(tabAdapter);
        // Keeps all three boards alive when off screen, so a period switch reaches each of them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.addOnTabSelectedListener(new CustomTabListener(getActivity(),16,R.color._ffffff));
        tabLayout.setupWithViewPager(viewPager);

        Bundle teamBundle = new Bundle();
        teamBundle.putInt("pageType",0);
        Bundle hostBundle = new Bundle();
        hostBundle.putInt("pageType",1);
        Bundle fanGrowthBundle = new Bundle();
        fanGrowthBundle.putInt("pageType",2);
        tabAdapter.addTab("战队榜","team_list", TeamRankingListFragment.class,teamBundle);
        tabAdapter.addTab("主播榜","host_list", TeamRankingListFragment.class,hostBundle);
        tabAdapter.addTab("粉丝增长榜","fan_growth_list", TeamRankingListFragment.class,fanGrowthBundle);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_switch_list) {
            // Built once, with this fragment as the listener for its day and month choices.
            if(switchPopup == null){
                switchPopup = new RankingSwitchPopup(getActivity());
                switchPopup.setOnScreeningClickListener(this);
            }
            switchPopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            switchPopup.showPopupWindow(view);
        }else if (id == R.id.tv_day){
            // Daily is type 1 and monthly is type 0, matching rankingType in the list fragment.
            refreshRankingType(1);
            switchButton.setText("日榜");
            if(switchPopup!=null) switchPopup.dismiss();
        }else if (id == R.id.tv_month){
            refreshRankingType(0);
            switchButton.setText("月榜");
            if(switchPopup!=null) switchPopup.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes the whole page's visibility on to the current tab's countdown. tabAdapter is null
        // until initView has run.
        super.setUserVisibleHint(isVisibleToUser);
        if(tabAdapter!=null){
            if(isVisibleToUser){
                TeamRankingListFragment fragment = (TeamRankingListFragment) tabAdapter.getFragmentByIndex(currentPage);
                if(fragment!=null) {
                    fragment.startCountDown();
                }
            }else {
                TeamRankingListFragment fragment = (TeamRankingListFragment) tabAdapter.getFragmentByIndex(currentPage);
                if(fragment!=null) {
                    fragment.stopCountDown();
                }
            }
        }
    }
}
