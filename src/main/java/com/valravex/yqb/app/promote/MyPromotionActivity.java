/*
 * Screen reached through the router path on the class that shows promotion tabs: the referral-code
 * tab for every account, and the shop-owner audit tab only for senior members. initView finds the
 * tab strip and pager before calling setupTabs, which needs both views to build the adapter.
 */
package com.valravex.yqb.app.promote;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.widget.CustomTabListener;
import com.valravex.yqb.common.activity.BaseAppActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.fragment.BaseTabPagerAdapter;
import com.valravex.yqb.common.http.AccountManager;
import com.google.android.material.tabs.TabLayout;

@Route(path = "/app/services/promote")
public class MyPromotionActivity extends BaseAppActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BaseTabPagerAdapter pagerAdapter;

    private void setupTabs() {
        pagerAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        pagerAdapter.addTab("推荐码", "ShopCod", ShopCodeFragment.class, new Bundle());
        // For other accounts the tab strip keeps the visibility given in the layout, since only
        // this branch makes it visible; getAccount is dereferenced here, so an account must be
        // loaded before this screen opens.
        if (AccountManager.get().getAccount().isSeniorMember()) {
            pagerAdapter.addTab("店主审核", "ShopOwnerCheck", ShopOwnerCheckListFragment.class, new Bundle());
            tabLayout.setVisibility(View.VISIBLE);
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_promotion;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("我要推广");
    }

    @Override
    protected void initView() {
        super.initView();
        tabLayout = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        tabLayout.addOnTabSelectedListener(new CustomTabListener(MyPromotionActivity.this, 18));
        setupTabs();
    }
}
