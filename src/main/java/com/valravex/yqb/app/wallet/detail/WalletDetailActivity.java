/*
 * Screen titled "资金明细" that shows four wallet detail lists as swipeable tabs. initData reads which
 * wallet type to open. initView builds one WalletDetailListFragment per type, each tagged with a
 * type from 1 to 4 and adding its own tab title, then links the TabLayout to the ViewPager2 and
 * opens the tab for the requested type. The fragments list and the tabTitles list are filled in
 * the same order, so one tab position indexes both.
 */
package com.valravex.yqb.app.wallet.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.widget.CustomTabListener;
import com.valravex.yqb.app.widget.ScreenSlidePager2Adapter;
import com.valravex.yqb.common.activity.BaseAppActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailActivity extends BaseAppActivity {

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    /**
     * A value from 1 to 4, matching the types given to the fragments; it picks the starting tab.
     */
    private int walletType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (bundle != null) {
            // Defaults to 1 when the key is absent from the bundle.
            walletType = bundle.getInt("walletType", 1);
        }
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("资金明细");
    }

    @Override
    protected void initView() {
        super.initView();
        tabLayout = (TabLayout) findViewById(R.id.indicator);
        viewPager = (ViewPager2) findViewById(R.id.view_page);

        tabLayout.addOnTabSelectedListener(new CustomTabListener(this));
        // The order of these calls sets both the tab order and the title order, because each
        // create method adds its title to tabTitles as it builds the fragment.
        fragments.add(createRecommendFragment());
        fragments.add(createSalesFragment());
        fragments.add(createShareRebateFragment());
        fragments.add(createShoppingRebateFragment());
        viewPager.setAdapter(new ScreenSlidePager2Adapter(this, fragments));

        // attach runs after all titles exist, since onConfigureTab reads tabTitles by tab
        // position.
        new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabTitles.get(position));
            }
        }).attach();

        // Types start at 1 and tabs at 0, so walletType 3 opens position 2, the third tab.
        viewPager.setCurrentItem(walletType - 1);
    }

    /**
     * 推荐奖金
     *
     * @return Fragment
     */
    private Fragment createRecommendFragment() {
        // The "walletType" key put into the arguments is what WalletDetailListFragment reads in
        // initData; it is 1 here.
        Fragment fragment = new WalletDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("walletType", 1);
        fragment.setArguments(bundle);
        tabTitles.add("推荐奖金");
        return fragment;
    }

        /**
         * 销售货款
         *
         * @return Fragment
         */
        private Fragment createSalesFragment() {
            // Type 2, becoming the second tab.
            Fragment fragment = new WalletDetailListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("walletType", 2);
            fragment.setArguments(bundle);
            tabTitles.add("销售货款");
            return fragment;
        }

        /**
         * 分享返利
         *
         * @return Fragment
         */
        private Fragment createShareRebateFragment() {
            // Type 3, becoming the third tab.
            Fragment fragment = new WalletDetailListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("walletType", 3);
            fragment.setArguments(bundle);
            tabTitles.add("分享返利");
            return fragment;
        }

        /**
         * 购物返利
         *
         * @return Fragment
         */
        private Fragment createShoppingRebateFragment() {
            // Type 4, becoming the fourth tab.
            Fragment fragment = new WalletDetailListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("walletType", 4);
            fragment.setArguments(bundle);
            tabTitles.add("购物返利");
            return fragment;
        }

}
