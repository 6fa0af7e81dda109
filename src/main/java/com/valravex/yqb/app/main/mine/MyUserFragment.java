/*
 * Runs the user's profile screen. It fills the header from the cached account, shows the counts,
 * menus and notices the presenter delivers, and routes taps to the wallet, orders, messages,
 * contacts and settings. Reloads start from onResume, pull-to-refresh, the anchor upgrade buttons
 * and a REFRESH_PERSONAL_INFORMATION event, all through loadData2. showAccount then uses
 * manualRefresh and pendingManualLoads to decide whether a reply keeps the user here or opens the
 * home activity. EventBus registration spans onCreate to onDestroy, which lets a WxPayEvent close
 * the payment popup opened by showApplyData.
 */
package com.valravex.yqb.app.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.valravex.yqb.app.MainApplication;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.apply.popup.ApplyPayPopup;
import com.valravex.yqb.app.contact.fans.FansActivity;
import com.valravex.yqb.app.coupon.CouponListActivity;
import com.valravex.yqb.app.contact.focus.FocusActivity;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.main.adapter.TopLineAdapter;
import com.valravex.yqb.app.main.view.OrderMenuView;
import com.valravex.yqb.app.main.view.ToolMenuView;
import com.valravex.yqb.app.main.view.WalletMenuView;
import com.valravex.yqb.app.msg.MsgListActivity;
import com.valravex.yqb.app.user.SettingActivity;
import com.valravex.yqb.app.user.UserInfoActivity;
import com.valravex.yqb.app.wallet.MyWalletActivity;
import com.valravex.yqb.app.widget.AppNestedScrollView;
import com.valravex.yqb.common.fragment.BaseMvpFragment;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.plugin.AppFlutterActivity;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.transformer.ZoomOutPageTransformer;
import com.garrilix.data.Account;
import com.garrilix.data.ApplyDataModel;
import com.garrilix.data.MyUserData;
import com.garrilix.data.ToolMenuModel;
import com.garrilix.data.event.AppEventModel;
import com.garrilix.data.event.WxPayEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyUserFragment extends BaseMvpFragment<MyUserPresenter, MineView>
    implements MineView {

  private SmartRefreshLayout refreshLayout;

  private YqbSimpleDraweeView headerView;

  private TextView nameView;

  private ImageView settingsButton;

  private ImageView messageButton;

  private AppNestedScrollView scrollView;

  private TextView levelView;

  private FrameLayout codeLayout;

  private TextView inviteCodeView;

  private TextView focusCountView;

  private LinearLayout focusButton;

  private TextView fansCountView;

  private LinearLayout fansButton;

  private TextView earningsView;

  private WalletMenuView walletMenu;

  private OrderMenuView orderMenu;

  private ToolMenuView businessMenu;

  private ToolMenuView toolMenu;

  private Banner noticeBanner;

  private MotionLayout motionLayout;

  /**
   * True while the showAccount replies in flight come from reloads meant to keep the user on this
   * screen; a reply that arrives while it is false opens the home activity.
   */
  private boolean manualRefresh = false;

  /** Number of in-place reloads whose showAccount reply has not arrived yet. */
  private int pendingManualLoads = 0;
  private TopLineAdapter noticeAdapter;

  /**
   * Created by the first showApplyData and reused afterwards, so repeated applications update one
   * popup.
   */
  private ApplyPayPopup payPopup;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_my_user;
  }

  @Override
  protected void initPresenter() {
    // The presenter works on a MineModel built from the hosting activity.
    this.mPresenter = new MinePresenter(new MineModel(getActivity()));
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    motionLayout = view.findViewById(R.id.ly_motion);
    scrollView = view.findViewById(R.id.view_scroll);
    nameView = view.findViewById(R.id.tv_name);
    noticeBanner = view.findViewById(R.id.banner_notice);
    levelView = view.findViewById(R.id.tv_user_level);
    orderMenu = view.findViewById(R.id.view_order_menu);
    walletMenu = view.findViewById(R.id.view_wallet_menu);
    businessMenu = view.findViewById(R.id.view_business_services);
    toolMenu = view.findViewById(R.id.view_tool_menu);
    headerView = view.findViewById(R.id.iv_header);
    settingsButton = view.findViewById(R.id.iv_set_up);
    messageButton = view.findViewById(R.id.iv_message);
    codeLayout = view.findViewById(R.id.ly_code);
    scrollView.setOnScrollChangeListener(new AppNestedScrollView.NestedScrollListener() {
      @Override
      public void onScrollChange(AppNestedScrollView l, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Maps scroll distance to MotionLayout progress, which reaches 1 after dp2px(33) / 0.66,
        // that is, 50 dp of scrolling. Example: at density 3, dp2px(33) is 99 px, so scrollY 150
        // gives 150 * 0.66 / 99 = 1.0 and scrollY 75 gives 0.5.
        float offset = scrollY * 0.66F / DensityUtils.dp2px(33);
        motionLayout.setProgress(offset);
      }
    });

    focusCountView = view.findViewById(R.id.tv_focus_num);
    focusButton = view.findViewById(R.id.ly_focus_btn);
    fansCountView = view.findViewById(R.id.tv_fans_num);
    fansButton = view.findViewById(R.id.ly_fans_btn);
    earningsView = view.findViewById(R.id.tv_earnings);
    inviteCodeView = view.findViewById(R.id.tv_code);

    walletMenu.setOnClickListener(this);
    headerView.setOnClickListener(this);
    settingsButton.setOnClickListener(this);
    messageButton.setOnClickListener(this);
    orderMenu.setOnClickListener(this);
    focusButton.setOnClickListener(this);
    fansButton.setOnClickListener(this);
    codeLayout.setOnClickListener(this);
    // The notice banner starts empty and scrolls vertically; showUserData later supplies its
    // titles.
    noticeAdapter = new TopLineAdapter(new ArrayList<>());
    noticeBanner.setAdapter(noticeAdapter).setOrientation(Banner.VERTICAL).setPageTransformer(new ZoomOutPageTransformer());

    // Applying as host goes through the presenter. The anchor upgrade clears manualRefresh before
    // reloading, so its showAccount reply opens the home activity unless other manual loads are
    // still pending.
    toolMenu.setApplyHostClick(new ToolMenuView.ToolMenuListener() {
      @Override
      public void onApplyHostClick() {
        if (mPresenter != null) {
          mPresenter.applyHost();
        }
      }

      @Override
      public void onAnchorUpgradeClick() {
        if (mPresenter != null) {
          manualRefresh = false;
          mPresenter.loadData2(false, true);
        }
      }

      @Override
      public void onConsoleClick() {
        startActivity(AppFlutterActivity.createIntentBuilder(AppFlutterActivity.class)
            .build(getActivity()));
      }
    });

    // Same handlers as the tool menu, so both menus behave alike.
    businessMenu.setApplyHostClick(new ToolMenuView.ToolMenuListener() {
      @Override
      public void onApplyHostClick() {
        if (mPresenter != null) {
          mPresenter.applyHost();
        }
      }

      @Override
      public void onAnchorUpgradeClick() {
        if (mPresenter != null) {
          manualRefresh = false;
          mPresenter.loadData2(false, true);
        }
      }

      @Override
      public void onConsoleClick() {
        startActivity(AppFlutterActivity.createIntentBuilder(AppFlutterActivity.class)
            .build(getActivity()));
      }
    });

    // Only pull-to-refresh is enabled; there is no load-more.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Each pull counts one pending manual load, so its showAccount reply leaves the user on
        // this screen.
        manualRefresh = true;
        pendingManualLoads++;
        mPresenter.loadData2(false, true);
        if (mPresenter != null){
          mPresenter.refreshAccount();
        }
      }
    });
  }

  @Override
  protected boolean initToLoadData() {
    return false;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    // Dispatches on the clicked view's id. The four order ids open the order list with states 1, 2
    // and 3, or 0 for all orders, while after-sales returns use their own route.
    int id = view.getId();
    if (id == R.id.ly_my_wallet){
      ActivityNavigator.startActivity(MyWalletActivity.class);
    }else if (id == R.id.ly_my_coupons){
      ActivityNavigator.startActivity(CouponListActivity.class);
    }else if (id == R.id.ly_order_payment) {
      openOrderList(1);
    } else if (id == R.id.ly_order_send_goods) {
      openOrderList(2);
    } else if (id == R.id.ly_order_for_goods) {
      openOrderList(3);
    } else if (id == R.id.ly_order_return_goods) {
      startActivity(AppFlutterActivity.createIntentBuilder(AppFlutterActivity.class)
          .initialRoute("mall/order/after_sales/list").build(getActivity()));
    } else if (id == R.id.ly_my_order) {
      openOrderList(0);
    } else if (id == R.id.iv_header){
      // The header opens the login screen when the user is logged out and UserInfoActivity
      // otherwise; the message button likewise requires login.
      if (!AccountManager.get().isLogin()) {
        ActivityNavigator.startActivity(LoginActivity.class);
      } else {
        ActivityNavigator.startActivity(UserInfoActivity.class);
      }
    } else if (id == R.id.iv_set_up){
      ActivityNavigator.startActivity(SettingActivity.class);
    }else if (id == R.id.iv_message){
      if (!AccountManager.get().isLogin()) {
        ActivityNavigator.startActivity(LoginActivity.class);
        return;
      }
      ActivityNavigator.startActivity(MsgListActivity.class);
    }else if (id == R.id.ly_code){
      // The invite code area has no click action.
    }else if (id == R.id.ly_focus_btn){
      ActivityNavigator.startActivity(FocusActivity.class);
    }else if (id == R.id.ly_fans_btn){
      ActivityNavigator.startActivity(FansActivity.class);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so the two onEvent handlers receive events
    // across the fragment's lifetime.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(WxPayEvent event) {
    // A WxPayEvent closes the payment popup if one was ever created.
    if (payPopup != null) {
      payPopup.dismiss();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The header is refreshed from the cached account first, so it shows stored data before any
    // reply arrives.
    updateUserInfo();
    if (AccountManager.get().isLogin()) {
      if (mPresenter != null) {
        mPresenter.refreshAccount();
      }

      // Counts this reload as manual so its showAccount reply does not navigate away; onLoadData
      // then runs the base class load as well.
      manualRefresh = true;
      pendingManualLoads++;
      mPresenter.loadData2(false, true);
      onLoadData();
    }
  }

  private void updateUserInfo() {
    // A null account is replaced by an empty Account, so a logged-out user sees the defaults of a
    // fresh Account rather than stale values.
    Account account = AccountManager.get().getAccount();

    if (account == null) {
      account = new Account();
    }

    if (account != null) {
      // The invite code area is only shown for members.
      if (account.isMembers()){
        codeLayout.setVisibility(View.VISIBLE);
      }else {
        codeLayout.setVisibility(View.GONE);
      }

      if (headerView != null) {
        headerView.setImageURI(account.getHeadimgurl());
      }

      if (nameView != null) {
        nameView.setText(account.getNickname());
      }

      String memberLevel = account.getLevel();

      if (levelView != null) {
        levelView.setText(memberLevel);
      }

      if (inviteCodeView != null) {
        // An empty or null invite code shows 无 instead.
        if (!TextUtils.isEmpty(account.getInviteCode())) {
          inviteCodeView.setText(account.getInviteCode());
        } else {
          inviteCodeView.setText("无");
        }
      }
    }
  }

  @Override
  public void showAccount(Account account) {
    // Without a pending manual reload, the reply opens the home activity; MainApplication decides
    // which activity that is.
    if (!manualRefresh) {
      ActivityNavigator.startActivity(MainApplication.resolveHomeActivity());
    }

    // Each reply settles one pending load. Example: onResume and a refresh event leave the count
    // at 2; the first reply drops it to 1 and keeps manualRefresh true, and the second drops it to
    // 0 and clears it, so a later unrequested reply navigates. The count never goes below 0.
    if (pendingManualLoads > 0) {
      pendingManualLoads--;
    }
    manualRefresh = pendingManualLoads > 0;

    if (refreshLayout != null){
      // finishRefresh is posted to the refresh layout's message queue, so it runs after the
      // current call returns.
      refreshLayout.post(new Runnable() {
        @Override
        public void run() {
          refreshLayout.finishRefresh();
        }
      });
    }
    // Views are refreshed from the account held by AccountManager, not from the account argument.
    updateUserInfo();

    if (mPresenter != null) {
      mPresenter.refreshAccount();
    }
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    // A failed account request ends here, not in showAccount, so the pull is finished here too.
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
    }
  }

  @Override
  public void showUserData(MyUserData myUserData) {
    // concern fills the focus count, beanVermicelli the fans count and nowCommission the earnings.
    orderMenu.setOrderData(myUserData);
    walletMenu.setWalletData(myUserData);
    focusCountView.setText(String.valueOf(myUserData.concern));
    fansCountView.setText(String.valueOf(myUserData.beanVermicelli));
    earningsView.setText(String.valueOf(myUserData.nowCommission));
    noticeAdapter.setTitles(myUserData.message);
  }

  @Override
  public void showApplyData(ApplyDataModel applyDataModel) {
    if (payPopup == null) {
      payPopup = new ApplyPayPopup(getActivity());
    }
    payPopup.setDataModel(applyDataModel);
    payPopup.setMessage(applyDataModel.body);
    // payMoney is turned into text by concatenating it with an empty string.
    payPopup.setPayMoney("" + applyDataModel.payMoney);
    payPopup.showPopupWindow();
  }

  /**
   * Logged-out users go to the login screen; otherwise the order list opens with orderState in the
   * route, so index 2 gives mall/order/all/list?orderState=2.
   */
  private void openOrderList(int index) {
    if (!AccountManager.get().isLogin()) {
      ActivityNavigator.startActivity(LoginActivity.class);
      return;
    }

    startActivity(AppFlutterActivity.createIntentBuilder(AppFlutterActivity.class)
        .initialRoute("mall/order/all/list?orderState=" + String.valueOf(index)).build(getActivity()));
  }

  @Override
  public void showToolMenu(List<ToolMenuModel> businessMenus, List<ToolMenuModel> list) {
    // Business services use 38 dp icons and common tools 24 dp icons, each with its own fixed
    // title.
    businessMenu.updateMenu(DensityUtils.dp2px(38),DensityUtils.dp2px(38), businessMenus);
    businessMenu.setTitleName("商家服务");

    toolMenu.updateMenu(DensityUtils.dp2px(24),DensityUtils.dp2px(24), list);
    toolMenu.setTitleName("常用工具");
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AppEventModel event) {
    // Only this event key triggers a reload, which is counted as manual so the reply keeps the
    // user here.
    if (TextUtils.equals(event.eventKey, "REFRESH_PERSONAL_INFORMATION")) {
      manualRefresh = true;
      pendingManualLoads++;
      mPresenter.loadData2(false, true);
    }
  }
}
