/*
 * Hosts the replay area: a top bar with message and search entries above one tab per channel. The
 * presenter loads the channel list. showChannels then builds a fresh pager adapter with a
 * VodListFragment per channel, passes each tab its column id in the arguments, and links the tab
 * strip to the pager. A page listener keeps currentPosition in step with the selected tab. Each
 * time the fragment becomes visible, it refreshes that tab if the tab is still empty, or it loads
 * the channel list when no tabs exist yet.
 */
package com.valravex.yqb.app.main.vod;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.MainMarker;
import com.valravex.yqb.app.msg.MsgListActivity;
import com.valravex.yqb.app.search.SearchListActivity;
import com.valravex.yqb.app.widget.CustomTabListener;
import com.valravex.yqb.common.fragment.BaseMvpFragment;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.google.android.material.tabs.TabLayout;
import com.garrilix.data.Channel;
import com.garrilix.data.base.PageBean;

/**
 * 回放专区Fragment
 */
public class VodPagerFragment extends BaseMvpFragment<VodPagerPresenter, VodPagerView> implements VodPagerView, MainMarker {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewGroup searchLayout;

    private VodPagerAdapter pagerAdapter;

    /**
     * Index of the selected page, updated by pageChangeListener; it starts at 0, the first tab.
     */
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vod_pager;
    }

    @Override
    protected void initView(View itemView) {
        itemView.findViewById(R.id.layout_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(MsgListActivity.class);
            }
        });

        tabLayout = itemView.findViewById(R.id.indicator);
        viewPager = itemView.findViewById(R.id.viewPager);
        initTabs();

        searchLayout = itemView.findViewById(R.id.layout_search);
        // Clicks are routed to onClick, which matches on the view id.
        searchLayout.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new CustomTabListener(getActivity(), 18));
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected boolean isLazyLoad() {
        //加入懒加载逻辑
        return true;
    }

    private void initTabs() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // pagerAdapter stays null until showChannels has run, so becoming visible requests the
        // channels. Once tabs exist, it only refreshes the current tab when that tab has no data,
        // and it does not reload each time the fragment is shown again.
        if (isLazyLoad() && isVisibleToUser) {
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                // The cast holds because showChannels registers only VodListFragment tabs. The
                // null check covers a tab whose fragment is not available.
                VodListFragment listFragment = (VodListFragment) pagerAdapter.getFragmentByIndex(currentPosition);
                if (listFragment != null && !listFragment.hasData())
                    listFragment.onRefresh();
            } else {
                onLoadData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.layout_search) {
            ActivityNavigator.startActivity(SearchListActivity.class);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VodPagerPresenterImpl(new ChannelHttpModel(getContext()));
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showChannels(PageBean<Channel> datas) {
        // A new adapter replaces any earlier one, so a second call rebuilds all tabs from the new
        // list.
        pagerAdapter = new VodPagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one neighbouring page on each side alive, so swiping to an adjacent tab reuses its
        // loaded list.
        viewPager.setOffscreenPageLimit(1);
        for (Channel channel : datas) {
            Bundle bundle = new Bundle();
            bundle.putString("handpicked", "");
            bundle.putString("liveColumnId", channel.getColumnId());
            pagerAdapter.addTab(channel.getColumnName(), channel.getColumnId(), VodListFragment.class, bundle);
        }
        // Runs after all tabs are added, so the tab strip takes its titles from the filled
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only the selection matters here; it tells setUserVisibleHint which tab to check.
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
