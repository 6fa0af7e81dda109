/*
 * Hosts the four-tab main screen, a ViewPager of fragments kept in step with a CommonTabLayout,
 * where the cart and mine tabs need a logged-in user. On creation it registers for EventBus
 * events, clears any account that has no phone number and starts a version check. It then asks
 * MainPresenter for user info, live login and the ad, and for the cart count on each resume. The
 * presenter answers through the MainView methods, which show the ad dialog and the cart badge on
 * tab 2. A privacy agreement dialog appears until its acceptance flag is stored in SharedPrefs.
 */
package com.valravex.yqb.app.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valravex.yqb.app.MainApplication;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.main.live.home.HomeLivePagerFragment;
import com.valravex.yqb.app.main.mine.MyUserFragment;
import com.valravex.yqb.app.web.WebViewAppActivity;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.ConfigConstants;
import com.valravex.yqb.common.http.ServerHost;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.SharedPrefs;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.widget.tablayout.CommonTabLayout;
import com.valravex.yqb.common.widget.tablayout.listener.OnTabSelectListener;
import com.valravex.yqb.common.widget.tablayout.listener.SimpleTabEntity;
import com.valravex.yqb.common.widget.tablayout.listener.TabEntity;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.valravex.yqb.update.core.UpdateHelper;
import com.valravex.yqb.update.core.UpdateManager;
import com.garrilix.data.Account;
import com.garrilix.data.HomeAdvE;
import com.garrilix.data.event.AppEventModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<MainPresenter, MainView> implements MainView {

	private ViewPager viewPager;
	private CommonTabLayout tabLayout;

	/**
	 * Time in ms of the last back press that showed the exit toast. It is 0 until then, so the
	 * first press always shows the toast.
	 */
	private long lastBackPressTime;
	/**
	 * The titles, normal icons and selected icons are matched by index. initData walks tabTitles
	 * and indexes the two icon arrays with it, so all three must keep the same length.
	 */
	private String[] tabTitles = {"首页", "益播", "购物车", "我的"};
	private int[] tabNormalIcons = new int[]{ R.mipmap.tab_home_normal, R.mipmap.tab_live_normal, R.mipmap.tab_shopping_cart_normal, R.mipmap.tab_user_normal};
	private int[] tabSelectedIcons = new int[]{ R.mipmap.tab_home, R.mipmap.tab_live, R.mipmap.tab_shopping_cart, R.mipmap.tab_user  };
	/**
	 * Filled in initData, and must hold its entries before initView passes it to
	 * tabLayout.setTabData.
	 */
	private ArrayList<TabEntity> tabEntities = new ArrayList<TabEntity>();

	private MainPagerAdapter pagerAdapter;

	/**
	 * Clears the stored account unless it has a phone number. A missing account is replaced by a
	 * new Account before the check, so the same test applies to it.
	 */
	private void validateAccount() {
		Account account = AccountManager.get().getAccount();
		if (account == null) {
			account = new Account();
		}

		if (account != null && TextUtils.isEmpty(account.getPhoneNumber())) {
			AccountManager.get().clearAccount();
		}
	}

	private void loginLiveIfLoggedIn() {
		if (AccountManager.get().isLogin()) {
			mPresenter.liveLogin();
		}
	}

	/**
	 * Pages are added as home, live, cart, mine to match tabTitles, because tab positions 1, 2 and
	 * 3 are used directly as page indexes elsewhere.
	 */
	private void setupTabs() {
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
		viewPager.setAdapter(pagerAdapter);

		// ARouter builds the home and cart fragments here only to get their classes, since addTab
		// takes a class rather than an instance.
		Fragment fragment = (Fragment) ARouter.getInstance().build("/mall/home").navigation();
		pagerAdapter.addTab("", "home", fragment.getClass(), new Bundle());
		pagerAdapter.addTab("", "live", HomeLivePagerFragment.class, new Bundle());

		Fragment shoppingFragment = (Fragment) ARouter.getInstance().build("/mall/shopping/cart/fragment").navigation();
		pagerAdapter.addTab("", "cart", shoppingFragment.getClass(), new Bundle());

		pagerAdapter.addTab("", "mine", MyUserFragment.class, new Bundle());

		// Keeps one page on each side of the shown page alive.
		viewPager.setOffscreenPageLimit(1);
	}

	@Override
	public void onAccountLoaded(Account account) {
		// Reached only when loadUserInfo is called with notifyView true.
		ActivityNavigator.startActivity(MainApplication.resolveHomeActivity());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Builds one entity per title. For example, index 2 pairs the cart title with
		// tab_shopping_cart as its selected icon and tab_shopping_cart_normal as its normal one.
		for (int i = 0; i < tabTitles.length; i++) {
			tabEntities.add(new SimpleTabEntity(tabTitles[i], tabSelectedIcons[i], tabNormalIcons[i]));
		}
	}

	@Override
	protected void initPresenter() {
		mPresenter = new MainPresenterImpl(new MainHttpModel(this));
	}

	@Override
	protected void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tabLayout = (CommonTabLayout) findViewById(R.id.tab_group);
		setupTabs();
		tabLayout.setTabData(tabEntities);
		// Offsets the badge of tab 2, the cart tab that setCartCount writes to.
		tabLayout.setMsgMargin(2, -16F, 5F);
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// The cart and mine tabs require a logged-in user
				if(position == 3 || position == 2){
					if(AccountManager.get().isLogin()){
						viewPager.setCurrentItem(position);
					}else{
						// The bar has already marked the tapped tab; mark the shown page again so a
						// later tap on this tab still asks for login.
						tabLayout.setCurrentTab(viewPager.getCurrentItem());
						ActivityNavigator.startActivity(LoginActivity.class);
					}
				}else {
					viewPager.setCurrentItem(position);
				}
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAppEventModel(AppEventModel eventModel) {
		// SHOPPING_CART_DELETE reloads the cart badge. HOME_LIVE moves to page 1, the live tab,
		// and sets both the bar and the pager because code here moves each one separately.
		if (TextUtils.equals(eventModel.eventKey, "SHOPPING_CART_DELETE")) {
			if (mPresenter != null) {
				mPresenter.loadCartCount();
			}
		} else if (TextUtils.equals(eventModel.eventKey, "HOME_LIVE")) {
			if (tabLayout != null) {
				tabLayout.setCurrentTab(1);
			}
			if (viewPager != null) {
				viewPager.setCurrentItem(1);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy.
		EventBus.getDefault().register(this);
		// Runs before the isLogin checks below, so those checks see the account after a phone-less
		// one has been cleared.
		validateAccount();

		checkAppVersion();
		refreshUserInfo(false, false);
		loginLiveIfLoggedIn();
		// Requests the ad of type "2". showAdv runs only if the server returns one.
		mPresenter.loadAdv("2");

		// Show the privacy agreement until it has been accepted
		if (!SharedPrefs.getInstance().getBoolean("isSecret" + DensityUtils.getAppTag(this))) {
			// Uses the AgreementDialog from the app.dialog package, which has a Callback with
			// onAgree and onDisagree, not the one in this package.
			final com.valravex.yqb.app.dialog.AgreementDialog dialog = com.valravex.yqb.app.dialog.AgreementDialog.newInstance();
			dialog.setCallback(new com.valravex.yqb.app.dialog.AgreementDialog.Callback() {
				@Override
				public void onDisagree() {
					finish();
				}

				@Override
				public void onAgree() {
					SharedPrefs.getInstance().putBoolean("isSecret" + DensityUtils.getAppTag(MainActivity.this), true);
				}
			});
			dialog.show(getSupportFragmentManager(), "secret");
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key is handled here. Repeats fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			handleBackPress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			setIntent(intent);
			if (intent.getExtras() != null) {
				// getInt returns 0, the home tab, when the extras have no tab_id.
				int tabId = intent.getExtras().getInt(ConfigConstants.tab_id);
				if (tabLayout != null) {
					tabLayout.setCurrentTab(tabId);
				}
				if (viewPager != null) {
					viewPager.setCurrentItem(tabId);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPresenter != null) {
			mPresenter.loadCartCount();
		}
	}

	/**
	 * Starts this activity with tab_id set to position. When an existing instance gets the intent,
	 * onNewIntent switches both the bar and the pager to that tab.
	 */
	public static void startWithTab(Context context, int position) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(ConfigConstants.tab_id, position);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initTitle(TitleBar titleBar) {
	}

	@Override
	protected boolean isHideTitle() {
		return true;
	}

	@Override
	protected boolean isBlackFontWithStatusBar() {
		return false;
	}

	private void handleBackPress() {
		// Two presses within 2000 ms exit. For example, presses at 10000 and 11500 ms are 1500
		// apart, so the second press exits. A press at 12500 ms would instead show the toast again
		// and restart the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
			ToastUtils.showShort("再按一次退出益企播");
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
			// Ends the whole process, not only this activity.
			System.exit(0);
		}
	}

	private void checkAppVersion() {
		UpdateHelper.UpdateRequest request = UpdateManager.newRequest(this);
		request.setUrl(ServerHost.serverAddress + "share/queryAppVersion");
		request.setAutoCheck(true);
		request.start();
	}

	@Override
	public void showAdv(final HomeAdvE adv) {
		// A single AdvDialog is reused across calls, and its listener and arguments are replaced
		// each time.
		if (advDialog == null) {
			advDialog = new AdvDialog();
		}
		advDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The web page opens only when imageHttp is neither null nor empty. Otherwise a
				// tap just closes the dialog.
				if (adv.getImageHttp() != null && !"".equals(adv.getImageHttp())) {
					Bundle bundle = new Bundle();
					bundle.putString("webUrl", adv.getImageHttp());
					bundle.putString("TITLE_NAME", "");
					ActivityNavigator.startActivityWithBundle(WebViewAppActivity.class, bundle);
				}
			}
		});

		Bundle bundle = new Bundle();
		bundle.putString("advurl", adv.getImageUrl());
		bundle.putString("gotourl", adv.getImageHttp());
		advDialog.setArguments(bundle);
		advDialog.show(getSupportFragmentManager(), "agreement");
	}

	@Override
	public void onLiveLoginSuccess(LoginInfo info) {

	}

	private AdvDialog advDialog;

	/**
	 * Requests user info only when logged in. With notifyView false, the presenter stores the
	 * account without calling onAccountLoaded.
	 */
	private void refreshUserInfo(boolean isShowProgress, boolean notifyView) {
		if (AccountManager.get().isLogin()) {
			mPresenter.loadUserInfo(isShowProgress, notifyView);
		}
	}

	@Override
	public void setCartCount(int count) {
		// A count of zero or less hides the badge on tab 2. A count of 3 shows 3.
		if (count > 0) {
			tabLayout.showMsg(2, count);
		} else {
			tabLayout.hideMsg(2);
		}
	}
}
