/*
 * Shows the user's wallet as one RecyclerView list: a balance summary, a menu row, optional
 * money-making tool rows, then recommended goods laid out two per row. MyWalletPresenter answers
 * with showWalletData, showRecommendGoods, showApplyData and showShareInfo. Each of the first two
 * rewrites only its own slice of the shared items list and then refreshes the adapter. Wallet rows
 * are kept at the front and recommend rows at the end, so reloading one slice leaves the other in
 * place. Taps on wallet cards open detail screens, and the withdraw button either asks for apply
 * data to show a pay popup or opens the cash screen. Tapping a goods image fetches a share path
 * and sends a WeChat mini-program card.
 */
package com.valravex.yqb.app.wallet;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.apply.popup.ApplyPayPopup;
import com.valravex.yqb.app.team.cash.CashActivity;
import com.valravex.yqb.app.wallet.binder.ToMakeMoneyItemBinder;
import com.valravex.yqb.app.wallet.binder.WalletMenuBinder;
import com.valravex.yqb.app.wallet.binder.WalletMoneyInfoBinder;
import com.valravex.yqb.app.wallet.binder.WalletShopGoodsBinder;
import com.valravex.yqb.app.wallet.binder.WalletTitleBinder;
import com.valravex.yqb.app.wallet.detail.WalletDetailActivity;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.share.bean.Share;
import com.valravex.yqb.common.share.sdk.WxShareHelper;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.BitmapUtil;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.Account;
import com.garrilix.data.ApplyDataModel;
import com.garrilix.data.Constants;
import com.garrilix.data.Goods;
import com.garrilix.data.ItemTitleModel;
import com.garrilix.data.MyWalletData;
import com.garrilix.data.MyWalletSum;
import com.garrilix.data.ToolMenuModel;
import com.garrilix.data.event.WxPayEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends BaseMvpActivity<WalletPresenter, WalletView> implements WalletView, MultiTypeBinder.OnItemClickListener, MultiTypeBinder.ItemClickListener{
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private ApplyPayPopup payPopup;
    /**
     * Goods and view from the last image tap, read later by showShareInfo and shareMiniProgram
     * once the share path arrives.
     */
    private Goods selectedGoods;
    private View selectedView;
    /**
     * Set when leaving for CashActivity, so that onResume reloads the wallet on return.
     */
    private boolean reloadOnResume = false;

    /**
     * Backing list handed to the adapter in initView. Every show method edits it in place and then
     * notifies the adapter, and the span lookup reads it by position.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Rows appended by showRecommendGoods (one title plus the goods), kept so the next result can
     * remove exactly these.
     */
    private List<Object> recommendItems = new ArrayList<>();
    /**
     * Rows inserted at the front by showWalletData, tracked the same way so a reload replaces
     * them.
     */
    private List<Object> walletItems = new ArrayList<>();

    @Override
    public void showRecommendGoods(List<Goods> listData) {
        // Drop the previous recommend rows first so repeated refreshes don't stack extra titles
        // and goods.
        if (recommendItems != null && recommendItems.size() > 0) {
            items.removeAll(recommendItems);
            recommendItems.clear();
        }

        if (listData != null && listData.size() > 0) {
            // 添加推荐商品
            recommendItems.add(new ItemTitleModel("推荐商品", false));
            recommendItems.addAll(listData);
            items.addAll(recommendItems);
            // Old recommend rows may have been removed as well as new ones added, so the whole
            // list is refreshed.
            adapter.notifyDataSetChanged();
        } else {
            // Still refresh, so the removal above shows when the new result is null or empty.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Besides the base behaviour, switch the state page back to the list.
        if (this.mStatePageManager != null) {
            mStatePageManager.showContent();
        }
    }

    @Override
    protected void initPresenter() {
        // The model gets this activity as its Context.
        this.mPresenter = new MyWalletPresenter(new WalletModel(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("我的钱包");
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.wallet_view);
        adapter = new MultiTypeAdapter();
        // Binders are picked by the item's class, so the empty HashMap that showWalletData inserts
        // is drawn as the menu row.
        adapter.register(HashMap.class, new WalletMenuBinder(this));
        adapter.register(ItemTitleModel.class, new WalletTitleBinder(this));
        adapter.register(MyWalletSum.class, new WalletMoneyInfoBinder(this));
        adapter.register(Goods.class, new WalletShopGoodsBinder(this, this));
        adapter.register(ToolMenuModel.class, new ToMakeMoneyItemBinder(this));

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Goods take one of the two columns; every other row type spans the full width.
                if (items.get(position) instanceof Goods) {
                    return 1;
                }
                return 2;
            }
        };
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                int spanSize = spanSizeLookup.getSpanSize(position);

                if (spanSize == 1) {
                    // 双列商品的左右间距
                    outRect.left = DensityUtils.dp2px(12);
                    outRect.right = DensityUtils.dp2px(4);
                    // Position parity picks the side. With summary, menu and recommend title at
                    // 0–2, goods at 3 and 4 share a row: 3 is odd and keeps 12dp on its left, 4 is
                    // even and gets 12dp on its right.
                    if (position % 2 == 0) {
                        outRect.left = DensityUtils.dp2px(4);
                        outRect.right = DensityUtils.dp2px(12);
                    }
                }
            }
        });
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter now shows this same list object, so later edits to items only need a notify
        // call.
        adapter.setItems(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's lifetime so a WeChat pay event can close the popup;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayEvent event) {
        // Any WxPayEvent closes the apply popup, but only if one has been created.
        if (this.payPopup != null) {
            payPopup.dismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes items directly, which matches the adapter because both use the same
        // list.
        Object obj = items.get(position);
        if (obj instanceof ToolMenuModel) {
            ToolMenuModel model = (ToolMenuModel) obj;
            // Tool rows carry their own ARouter path.
            ARouter.getInstance().build(model.path).navigation(this);
        } else if (obj instanceof Goods) {
            Bundle bundle = new Bundle();
            bundle.putString("commodityId", ((Goods)obj).getCommodityId());
            ActivityNavigator.navigateToPathWithBundle("/mall/goods/details", bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on the first resume while the list is empty, and again after returning from
        // CashActivity. The flag is then cleared so later resumes don't refetch.
        if (reloadOnResume || items == null || items.size() == 0) {
            onLoadData();
            reloadOnResume = false;
        }
    }

    @Override
    public void showLoading() {
        // Only the first load shows the full loading page; refreshes keep the current rows
        // visible.
        if (items == null || items.size() == 0) {
            if (this.mStatePageManager != null) {
                mStatePageManager.showLoading();
            }
        }

    }

    @Override
    public void showWalletData(MyWalletData walletData) {
        // Remove the previous wallet rows so only one summary block exists.
        if (walletItems != null && walletItems.size() > 0) {
            items.removeAll(walletItems);
            walletItems.clear();
        }

        // Fixed layout: summary at 0, menu placeholder at 1, and, only when tools exist, the title
        // at 2 with tools from 3. For example, two tools give five wallet rows.
        walletItems.add(0, walletData.myWalletData);
        walletItems.add(1, new HashMap());
        if (walletData.tool != null && walletData.tool.size() > 0) {
            walletItems.add(2, new ItemTitleModel("去赚钱"));
            walletItems.addAll(3, walletData.tool);
        }

        // Inserted at the front so wallet rows stay above any recommend rows already present.
        items.addAll(0, walletItems);
        adapter.notifyDataSetChanged();
        // Recommend goods are fetched only while none are shown, so later wallet reloads keep the
        // existing recommend rows.
        if (recommendItems == null || recommendItems.size() == 0)
            mPresenter.requestRecommendGoods();
    }

    @Override
    public void showShareInfo(String miniPath) {
        Account account = AccountManager.get().getAccount();
        // Relies on the goods and view stored by the iv_image tap; the current user's id becomes
        // the share id.
        shareMiniProgram(miniPath, selectedGoods.getCommodityId(), account.getUserId());
    }

    @Override
    public void onChildClick(View v, int position) {
        int id = v.getId();
        // The four wallet cards open the same detail screen, told apart by walletType 1 to 4.
        if (id == R.id.cy_referral_bonus) {
            Bundle bundle = new Bundle();
            bundle.putInt("walletType", 1);
            ActivityNavigator.startActivityWithBundle(WalletDetailActivity.class, bundle);
        } else if (id == R.id.cy_payment_goods) {
            Bundle bundle = new Bundle();
            bundle.putInt("walletType", 2);
            ActivityNavigator.startActivityWithBundle(WalletDetailActivity.class, bundle);
        } else if (id == R.id.cy_share_red_envelope) {
            Bundle bundle = new Bundle();
            bundle.putInt("walletType", 3);
            ActivityNavigator.startActivityWithBundle(WalletDetailActivity.class, bundle);
        } else if (id == R.id.cy_shopping_cashback) {
            Bundle bundle = new Bundle();
            bundle.putInt("walletType", 4);
            ActivityNavigator.startActivityWithBundle(WalletDetailActivity.class, bundle);
        } else if (id == R.id.btn_refresh) {
            // Refetches only the recommend slice.
            mPresenter.requestRecommendGoods();
        } else if (id == R.id.btn_to_withdraw) { // 立即提现
            Account account = AccountManager.get().getAccount();
            // Trainee reporters first get apply data, which returns through showApplyData as the
            // pay popup; everyone else goes straight to the cash screen.
            if (account.isTraineeReporter()) {
                if (this.mPresenter != null)
                    ((WalletPresenter)mPresenter).requestApplyData();
            } else {
                ActivityNavigator.startActivity(CashActivity.class);
                // Makes the next onResume reload the balance.
                reloadOnResume = true;
            }
        } else if (id == R.id.iv_image) {
            // Stored before the request because showShareInfo, called when the path arrives, reads
            // both fields.
            selectedGoods = (Goods) items.get(position);
            selectedView = v;
            if (this.mPresenter != null) ((WalletPresenter)mPresenter).requestShareInfo();
        }
    }

    @Override
    public void showApplyData(ApplyDataModel applyData) {
        // The popup is built once and reused, and the WxPayEvent handler dismisses this same
        // instance.
        if (payPopup == null) {
            this.payPopup = new ApplyPayPopup(this);
        }
        payPopup.setDataModel(applyData);
        payPopup.setMessage(applyData.body);
        // String concatenation turns the amount into the text the popup shows.
        payPopup.setPayMoney(applyData.payMoney + "");
        payPopup.showPopupWindow();
    }

    /**
     * Builds a WeChat session mini-program card. Its title is the RMB sign and live price, then
     * the goods name on a new line, and its thumbnail is a capture of the tapped view.
     */
    public void shareMiniProgram(String miniPath, String goodsId, String shareId) {
        Share share = new Share();
        share.setAppName(getString(R.string.app_name));
        share.setAppShareIcon(R.mipmap.ic_launcher_notice);
        share.setBitmapResID(R.mipmap.ic_launcher_notice);
        share.setContent(getString(R.string.app_name));
        share.setTitle(Constants.RMB + selectedGoods.getLivePrice() + "\n" + selectedGoods.getCommodityName());
        share.setSummary(getString(R.string.app_name));
        share.setDescription(getString(R.string.app_name));
        Bitmap bitmap = BitmapUtil.captureView(selectedView);
        share.setThumbBitmap(bitmap);
        share.setImageUrl(selectedGoods.getThumbnail());
        // miniPath becomes the format's prefix. For example, miniPath "pages/goods", goodsId "88"
        // and shareId "7" give "pages/goods?id=88&shareId=7".
        String path = String.format(miniPath + "?id=%s&shareId=%s", goodsId, shareId);
        share.setMinaPath(path);
        share.setShareMini(true);
        // Sent to a chat session with no callback passed.
        WxShareHelper.forActivity(this).getSender().shareToSession(share, null);
    }
}
