/*
 * Shows one commodity's details, reached through the /mall/goods/details route, and hands loading,
 * cart, purchase and share requests to a GoodsDetailsPresenter built over GoodsDetailsModel. The
 * presenter answers through the GoodsDetailView callbacks; showGoodsDetail stores the detail that
 * the buy, cart, call, store and share handlers read, and picks the normal price block or a
 * flash-sale countdown. The pageIndex field is shared by onLoadMore, onRefresh and
 * showRecommendGoods to page recommended goods. Purchases pass login, shelf and stock checks
 * first, and a closed buy dialog or a successful add to cart reloads the detail.
 */
package com.garrilix.mall.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.BitmapUtil;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.share.bean.Share;
import com.valravex.yqb.common.share.sdk.WxShareHelper;
import com.valravex.yqb.common.widget.LabelsView;
import com.valravex.yqb.common.widget.indicator.NumIndicator;
import com.valravex.yqb.common.widget.roundview.RoundFrameLayout;
import com.valravex.yqb.common.widget.roundview.RoundRelativeLayout;
import com.valravex.yqb.common.widget.roundview.RoundTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.garrilix.data.Account;
import com.garrilix.data.Constants;
import com.garrilix.data.MallGoodDetailData;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.SubmitShopCartListData;
import com.garrilix.data.base.PageBean;
import com.garrilix.mall.R;
import com.garrilix.mall.confirm.ConfirmOrderActivity;
import com.garrilix.mall.details.adapter.GoodsBannerImageAdapter;
import com.garrilix.mall.details.view.GoodsSpecificationsView;
import com.garrilix.mall.details.view.ImageDetailsView;
import com.garrilix.mall.details.view.RecommendGoodsView;
import com.garrilix.mall.dialog.GoodsBuyDialog;
import com.garrilix.mall.shopping.MallShoppingCartActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/mall/goods/details")
public class GoodsDetailsActivity extends BaseMvpActivity<GoodsDetailPresenter, GoodsDetailView> implements GoodsDetailView, OnRefreshLoadMoreListener {
    /**
     * Injected from the route extra of the same name, and replaced from saved state in initData
     * when one exists.
     */
    @Autowired(name = "commodityId", required = true)
    public String commodityId;//商品id
    /**
     * A value of 1 blocks adding to the cart in onClick; the presenter reads it as a string
     * through getDiscountType.
     */
    @Autowired(name = "discountType", required = true)
    public int discountType;//优惠类型
    public String liveUserId;
    public String liveId;//直播id
    /**
     * Only the newest countdown runs: startCountdown cancels the previous timer before replacing
     * it, and onDestroy cancels the last one.
     */
    public CountDownTimer countDownTimer;
    /**
     * Latest detail from the presenter; while null, purchase, store and share actions do nothing
     * and calling the seller shows a toast instead.
     */
    private MallGoodDetailData goodsDetail;
    private TextView shoppingCartView;  //底部购物车
    private RoundTextView cartNumberView;     //数量
    private TextView contactCustomerView;
    private TextView mallStoreView;
    private RoundTextView addToCartButton;    //底部加入购物车
    private RoundTextView buyButton;          //底部购买按钮
    private NestedScrollView scrollView;
    private Banner banner;
    private ConstraintLayout secondsKillLayout;  //秒杀布局
    private TextView secondsKillPriceView;       //秒杀价格
    private TextView downPriceView;              //秒杀原价
    private RoundTextView countdownHintView;          //倒计时提示
    private TextView countdownTimeView;          //倒计时

    private ConstraintLayout commodityPricesLayout;    //原价布局
    private TextView commodityPriceView;
    private TextView originalPriceView;
    private TextView commodityNameView;
    private TextView commodityDescribeView;
    private GoodsSpecificationsView specificationsView;
    private MotionLayout titleMotionLayout;
    private ImageFilterView backButton;
    private ImageFilterView shareButton;
    private ImageDetailsView imageDetailsView;
    private RecommendGoodsView recommendGoodsView;
    private GoodsBannerImageAdapter bannerAdapter;
    /**
     * Title animation progress from the last scroll event; see the scroll listener in initView.
     */
    private float scrollRatio;
    private LabelsView couponsView;

    private SmartRefreshLayout refreshLayout;
    /**
     * Next recommendation page to request; reset to 1 on pull-to-refresh and advanced only after a
     * non-empty page arrives.
     */
    private int pageIndex = 1;

    @Override
    public String getDiscountType() {
        return String.valueOf(discountType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A saved state replaces the fields with values under the same keys the buy dialog bundle
        // uses; a missing discountType falls back to 3.
        if (savedInstanceState != null) {
            commodityId = savedInstanceState.getString("commodityId");
            liveUserId = savedInstanceState.getString("liveUserId");
            liveId = savedInstanceState.getString("liveId");
            discountType = savedInstanceState.getInt("discountType", 3);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new GoodsDetailsPresenter(new GoodsDetailsModel(this));
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        shoppingCartView = findViewById(R.id.tv_shopping_cart);
        cartNumberView = findViewById(R.id.tv_cart_number);
        contactCustomerView = findViewById(R.id.tv_contact_customer);
        mallStoreView = findViewById(R.id.tv_mall_store);
        addToCartButton = findViewById(R.id.btn_add_shopping);
        buyButton = findViewById(R.id.btn_buy);
        scrollView = findViewById(R.id.view_scroll);
        banner = findViewById(R.id.iv_banner);
        secondsKillLayout = findViewById(R.id.ly_seconds_kill_view);
        secondsKillPriceView = findViewById(R.id.tv_seconds_price);
        downPriceView = findViewById(R.id.tv_down_price);
        countdownTimeView = findViewById(R.id.tv_countdown_time);
        countdownHintView = findViewById(R.id.tv_countdown_hint);
        RoundFrameLayout countdownLayout = findViewById(R.id.fy_countdown);

        commodityPricesLayout = findViewById(R.id.cy_commodity_prices);   //原价布局
        commodityPriceView = findViewById(R.id.tv_commodity_prices);
        originalPriceView = findViewById(R.id.tv_original_prices);
        TextView salesView = findViewById(R.id.tv_sales);
        TextView inventoryView = findViewById(R.id.tv_inventory);
        commodityNameView = findViewById(R.id.tv_commodity_name);
        commodityDescribeView = findViewById(R.id.tv_commodity_describe);
        specificationsView = findViewById(R.id.specifications_view);
        titleMotionLayout = findViewById(R.id.cy_title_view);
        backButton = findViewById(R.id.btn_returned);
        TextView topTitleView = findViewById(R.id.tv_title);
        shareButton = findViewById(R.id.btn_share);
        imageDetailsView = findViewById(R.id.view_image_details);
        recommendGoodsView = findViewById(R.id.view_recommend_goods);
        RoundRelativeLayout couponsLayout = findViewById(R.id.ry_coupons_view);
        couponsView = findViewById(R.id.fl_coupons);

        refreshLayout.setOnRefreshLoadMoreListener(this);

        banner.setIndicator(new NumIndicator(this)).setIndicatorGravity(2);
        shoppingCartView.setOnClickListener(this);
        contactCustomerView.setOnClickListener(this);
        mallStoreView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        // Clicks from the specifications view go to onClick alongside the other buttons.
        specificationsView.setOnClickView(this);
        // The adapter starts with no images; showGoodsDetail later sets the banner data.
        bannerAdapter = new GoodsBannerImageAdapter(null);
        banner.setAdapter(bannerAdapter);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Maps scroll distance to title progress, which reaches 1 after 80dp / 0.66, about
                // 121dp of scrolling. For example, if 80dp is 240px, scrollY 200 gives 200 * 0.66
                // / 240 = 0.55.
                scrollRatio = scrollY * (0.66f) / DensityUtils.dp2px(80);
                if (scrollRatio <= 1) {
                    titleMotionLayout.setProgress(scrollRatio);
                } else if (titleMotionLayout.getProgress() < 1) {
                    titleMotionLayout.setProgress(1);
                }
            }
        });
        List<String> labels = new ArrayList<>();
        labels.add("满50减20");
        labels.add("满80减30");
        labels.add("满2件打95折");
        couponsView.setLabels(labels);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; then the id is matched against this screen's
        // buttons.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_returned) {//返回
            finish();
        } else if (id == R.id.btn_share) {//分享
            if (mPresenter != null) {
                mPresenter.share();
            }
        } else if (id == R.id.tv_shopping_cart) {//购物车
            ActivityNavigator.startActivity(MallShoppingCartActivity.class);
        } else if (id == R.id.btn_add_shopping) {//加入购物车
            // Goods with discountType 1 are refused here with a toast, before any login check or
            // request.
            if (discountType == 1) {
                ToastUtils.showShort("秒杀商品不能加入购物车");
                return;
            }
            checkAndBuy(true);
        } else if (id == R.id.btn_buy) {    //立即购买
            checkAndBuy(false);
        } else if (id == R.id.tv_contact_customer) {//联系客户
            callSeller();
        } else if (id == R.id.tv_mall_store) {      //进店
            openStore();
        } else if (id == R.id.ly_specifications) {//规格

            // The specifications row goes through the same login, shelf and stock checks as the
            // buy button.
            checkAndBuy(false);

        }
    }

    @Override
    protected boolean isHideTitle() {
        return true;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the page loading state before the first load; onResume, which follows onCreate,
        // also asks the presenter to refresh the detail.
        showPageLoading();
        onLoadData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update this screen's views after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public String getCommodityId() {
        return commodityId;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            // Requests the page pageIndex points at; showRecommendGoods decides whether to advance
            // it.
            mPresenter.loadRecommendGoods(pageIndex);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next recommendation result replace the list instead of
        // appending to it.
        pageIndex = 1;
        onLoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新数据
        if (mPresenter != null) {
            // Runs on every return to the foreground, for example back from the cart or confirm
            // order screens, so the shown detail is reloaded.
            mPresenter.refreshGoodsDetail();
        }
    }

    @Override
    public String getLiveId() {
        return liveId;
    }

    private void checkAndBuy(boolean addShoppingCart) {
        // A logged-out user has the stored account cleared and is sent to the login route; nothing
        // else happens.
        if (!AccountManager.get().isLogin()) {
            AccountManager.get().clearAccount();
            ActivityNavigator.navigateToPath("/app/login");
            return;
        }
        // Goods are purchasable only when on shelf (isShelves 1) with repertory above 0.
        // Multi-spec goods open the buy dialog to pick a spec; single-spec goods go straight to
        // the presenter with quantity 1 and no spec.
        if (goodsDetail != null && goodsDetail.isShelves == 1 && goodsDetail.repertory > 0) {
            if (goodsDetail.isMultiSpec == 1) {
                showBuyDialog(addShoppingCart);
            } else {
                if (addShoppingCart) {
                    // The live user id falls back to the goods' anchor user when none is set.
                    mPresenter.buyNow(goodsDetail.commodityId, "", 1,liveId,TextUtils.isEmpty(liveUserId) ? goodsDetail.anchorUserId:liveUserId);
                } else {
                    addToCartDirect();
                }
            }
        } else if (goodsDetail != null) {
            if (goodsDetail.isShelves != 1) {
                ToastUtils.showShort("商品已下架,请挑选其它商品");
            } else if (goodsDetail.repertory <= 0) {
                ToastUtils.showShort("商品已售完");
            }
        }
    }

    /**
     * Opens GoodsBuyDialog with the ids, discount type and add-to-cart flag as arguments; when it
     * closes, the detail is refreshed so the screen reloads after any choice made there.
     */
    public void showBuyDialog(boolean addShoppingCart) {
        GoodsBuyDialog goodsBuyDialog = new GoodsBuyDialog();
        goodsBuyDialog.setDismissListener(new GoodsBuyDialog.DismissListener() {
            @Override
            public void onDismiss() {
                if (mPresenter != null) {
                    mPresenter.refreshGoodsDetail();
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("commodityId", commodityId);
        bundle.putString("liveUserId", liveUserId);
        bundle.putString("liveId", liveId);
        bundle.putInt("discountType", discountType);
        bundle.putBoolean("addShoppingCart", addShoppingCart);
        goodsBuyDialog.setArguments(bundle);
        // The tag buy_goods names the dialog in the fragment manager.
        goodsBuyDialog.show(getSupportFragmentManager(), "buy_goods");
    }


    @Override
    public void showRecommendGoods(PageBean<MallGoodsItem> bean) {
        // Both refresh and load-more spinners stop, whichever request produced this result.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (bean != null) {
            // Page 1 replaces the list and later pages append. For example, pageIndex 1 with 10
            // items sets the list and moves to 2; an empty page 2 appends nothing and keeps
            // pageIndex at 2, so the next load-more asks for page 2 again.
            if (pageIndex == 1) {
                recommendGoodsView.setRecommendGoodsData(bean.getListData());
            } else {
                recommendGoodsView.appendGoods(bean.getListData());
            }
            if (bean.getListData() != null && bean.getListData().size() > 0) {
                pageIndex++;
            }
        } else {
            // A null first page hides the recommendations; a null later page leaves what is shown.
            if (pageIndex == 1) {
                recommendGoodsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAddToCartSuccess() {
        ToastUtils.showShort("已加入购物车");
        if (mPresenter != null) {
            mPresenter.refreshGoodsDetail();
        }
    }

    private void addToCartDirect() {
        if (goodsDetail != null) {
            // Direct add for single-spec goods: amount 1, empty specification and tempSpecId 0,
            // with the live user id falling back to the anchor user when empty.
            Map<String, String> map = new HashMap<>();
            map.put("commodityId", String.valueOf(goodsDetail.commodityId));
            map.put("livePrice", String.valueOf(goodsDetail.livePrice));
            map.put("commodityName", goodsDetail.commodityName);
            map.put("specification", "");
            map.put("liveUserId", TextUtils.isEmpty(liveUserId) ? goodsDetail.anchorUserId :liveUserId);
            map.put("liveId", liveId);
            map.put("amount", "1");   //商品数量
            map.put("tempSpecId", "0");
            mPresenter.addToCart(map);
        }
    }


    private void callSeller() {
        if (goodsDetail != null) {
            // ACTION_DIAL opens the dialer with the seller's number filled in; the user still
            // places the call.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + goodsDetail.userPhone);
            dialIntent.setData(data);
            startActivity(dialIntent);
        } else {
            ToastUtils.showShort("暂时没有获取到联系方式");
        }
    }

    private void openStore() {
        if (goodsDetail != null) {
            Bundle bundle = new Bundle();
            // liveUserId is passed only when the detail names an anchor user.
            if (!TextUtils.isEmpty(goodsDetail.anchorUserId)) {
                bundle.putString("liveUserId", goodsDetail.anchorUserId);
            }
            Account account = AccountManager.get().getAccount();
            // A missing account becomes an empty one so the id comparison below still runs.
            if (account == null) {
                account = new Account();
            }

            // The signed-in user's own store opens the services store route; any other opens the
            // public store page.
            if (TextUtils.equals(goodsDetail.anchorUserId, account.getUserId())) {
                ActivityNavigator.navigateToPathWithBundle("/app/services/store", bundle);
            } else {
                ActivityNavigator.navigateToPathWithBundle("/app/page/store", bundle);
            }
        }
    }

    @Override
    public void showGoodsDetail(MallGoodDetailData goodsDetail) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Stored before the null check, so a null result clears the detail the action handlers
        // read while the views keep their last content.
        this.goodsDetail = goodsDetail;
        if (this.goodsDetail != null) {
            banner.setDatas(goodsDetail.backdrop);
            // Price text is the ¥ sign at 0.6 relative size followed by livePrice; the original
            // price uses a struck-through span.
            SpanTextUtil.SpanBuilder builder = SpanTextUtil.newBuilder("¥", this);
            builder.setRelativeSize(0.6f);
            builder.append(String.valueOf(goodsDetail.livePrice));
            SpannableStringBuilder priceBuilder = builder.build();
            commodityPriceView.setText(priceBuilder);

            SpanTextUtil.SpanBuilder originalBuilder = SpanTextUtil.newBuilder("¥", this);
            originalBuilder.append(String.valueOf(goodsDetail.originalPrice));
            originalBuilder.setStrikethrough();
            SpannableStringBuilder originalPriceBuilder = originalBuilder.build();
            originalPriceView.setText(originalPriceBuilder);
            commodityNameView.setText(goodsDetail.commodityName);
            // An empty description hides the row instead of leaving a blank gap.
            if (TextUtils.isEmpty(goodsDetail.descrip)) {
                commodityDescribeView.setVisibility(View.GONE);
            } else {
                commodityDescribeView.setVisibility(View.VISIBLE);
                commodityDescribeView.setText(goodsDetail.descrip);
            }
            // The specifications row is shown according to isMultiSpec == 1.
            specificationsView.setSpecificationsVisible(goodsDetail.commoditySkuVO, goodsDetail.isMultiSpec == 1);
            imageDetailsView.bindData(goodsDetail.detailsWithHeight, goodsDetail.buyShouldKnow, goodsDetail.preferences);

            // Must run after goodsDetail is set, since it reads the flash-sale fields from it.
            updateFlashSaleView();
        }
    }

    private void updateFlashSaleView() {
        // flashStatus 0 shows the normal price block; 1 counts down to endTimeStamp and any other
        // value to startTimeStamp, both measured from the detail's currentTimeStamp, not the
        // device clock. For example, start 10000 and current 4000 give a 6000 ms countdown.
        if (goodsDetail.flashStatus == 0) { //非秒杀
            secondsKillLayout.setVisibility(View.GONE);
            commodityPricesLayout.setVisibility(View.VISIBLE);
        } else {
            secondsKillLayout.setVisibility(View.VISIBLE);
            commodityPricesLayout.setVisibility(View.GONE);
            if (goodsDetail.flashStatus == 1) {
                startCountdown(goodsDetail.endTimeStamp - goodsDetail.currentTimeStamp);
                countdownHintView.setText("距结束");
            } else {
                startCountdown(goodsDetail.startTimeStamp - goodsDetail.currentTimeStamp);
                countdownHintView.setText("距开始");
            }
            // Flash prices use the ¥ sign followed by a space, unlike the normal price block.
            SpanTextUtil.SpanBuilder builder = SpanTextUtil.newBuilder("¥ ", this);
            builder.setRelativeSize(0.6f);
            builder.append(String.valueOf(goodsDetail.flashPromotionPrice));
            SpannableStringBuilder priceBuilder = builder.build();
            secondsKillPriceView.setText(priceBuilder);

            SpanTextUtil.SpanBuilder originalBuilder = SpanTextUtil.newBuilder("¥ ", this);
            originalBuilder.append(String.valueOf(goodsDetail.originalPrice));
            originalBuilder.setStrikethrough();
            SpannableStringBuilder originalPriceBuilder = originalBuilder.build();
            downPriceView.setText(originalPriceBuilder);
        }
    }

    @Override
    public void share(String url) {
        Account account = AccountManager.get().getAccount();
        if (goodsDetail != null) {
            // The sharer is the live user, or the anchor user when no live user id is set. Sharing
            // as that same user yields shareId 0; anyone else shares with their own user id as
            // shareId.
            String userId = TextUtils.isEmpty(liveUserId) ? goodsDetail.anchorUserId : liveUserId;
            if (TextUtils.equals(userId, account.getUserId())) {
                shareGoods("", url);
            } else {
                shareGoods(account.getUserId(), url);
            }
        }
    }

    private void shareGoods(String userId, String url) {
        if (goodsDetail == null) {
            return;
        }
        Share share = new Share();
        share.setAppName(getString(R.string.app_name));
        share.setAppShareIcon(R.mipmap.ic_launcher_notice);
        share.setBitmapResID(R.mipmap.ic_launcher_notice);
        share.setContent(getString(R.string.app_name));
        // Title is the currency symbol and livePrice, a line break, then the commodity name.
        share.setTitle(Constants.RMB + goodsDetail.livePrice + "\n" + goodsDetail.commodityName);
        share.setSummary(getString(R.string.app_name));
        share.setDescription(getString(R.string.app_name));
        // The thumbnail is a capture of the banner view as currently displayed.
        share.setThumbBitmap(BitmapUtil.captureView(banner));
        share.setImageUrl(goodsDetail.thumbnail);
        // The path is url plus id and shareId query parameters; for example, commodity 42 shared
        // by user 7 gives url?id=42&shareId=7, and an empty user id gives shareId=0.
        if (TextUtils.isEmpty(userId)) {
            share.setMinaPath(String.format(url + "?id=%s&shareId=%s", goodsDetail.commodityId, "0"));
        } else {
            share.setMinaPath(String.format(url + "?id=%s&shareId=%s", goodsDetail.commodityId, userId));
        }
        share.setShareMini(true);

        // Sends the share to a chat session with no result callback.
        WxShareHelper.forActivity(this).getSender().shareToSession(share, null);
    }

    /**
     * @param leftTime 倒计时的时间
     */
    private void startCountdown(long leftTime) {
        // Cancelling first keeps only the newest countdown ticking when the detail is shown again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 100 ms, so the display updates ten times a second.
        final long interval = 100;
        countDownTimer = new CountDownTimer(leftTime, interval) {

            @Override
            public void onFinish() {
                // Status 2 moves to 1 and 1 moves to 0, then the view is rebuilt: a sale that
                // starts switches to an end countdown, and one that ends falls back to the normal
                // price block.
                if (goodsDetail.flashStatus == 2) {
                    goodsDetail.flashStatus = 1;
                } else if (goodsDetail.flashStatus == 1) {
                    goodsDetail.flashStatus = 0;
                }
                updateFlashSaleView();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // 每隔interval的毫秒数回调一次
                //使用util包类截取时间字段
                long[] times = TimeUtils.splitDurationMillis(millisUntilFinished);
                // Each of the first four fields is padded to two digits and joined as xx:xx:xx.xx;
                // for example, 7 shows as 07 and 12 stays 12.
                StringBuffer strBuffer = new StringBuffer()
                        .append((times[0] < 10 ? ("0" + times[0]) : (times[0] + "")) + ":")
                        .append((times[1] < 10 ? ("0" + times[1]) : (times[1] + "")) + ":")
                        .append((times[2] < 10 ? ("0" + times[2]) : (times[2] + "")) + ".")
                        .append((times[3] < 10 ? ("0" + times[3]) : (times[3] + "")));
                countdownTimeView.setText(strBuffer);
            }
        }.start();
    }

    @Override
    public void showCartCount(int cartCount) {
        // A zero or negative count hides the badge.
        if (cartCount <= 0) {
            cartNumberView.setVisibility(View.GONE);
        } else {
            cartNumberView.setText(String.valueOf(cartCount));
            cartNumberView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openConfirmOrder(SubmitShopCartListData cartListData) {
        Bundle bundle = new Bundle();
        // The order data goes as a Serializable under the key data.
        bundle.putSerializable("data", cartListData);
        ActivityNavigator.startActivityWithBundle(ConfirmOrderActivity.class, bundle);
    }
}
