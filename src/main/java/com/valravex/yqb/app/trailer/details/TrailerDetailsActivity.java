/*
 * Shows the details screen for one trailer. The screen has a header with the host's name, avatar,
 * cover and start time, a single action button, and two tabs of lists hosted in a ViewPager2.
 * Loading starts in onCreate, and the presenter's result arrives in showTrailer. showTrailer
 * stores the model in trailer, builds the tab pages once, and sets the button from noticeStatus,
 * remainingTime and noticeDetailsId. The button then opens the live player, reloads the page, or
 * asks the presenter to set or cancel a reminder; onRemindSet and onRemindCancelled flip
 * remindChecked and post an app-wide event. Pull-to-refresh and load-more gestures go to whichever
 * page currentTab points at, and the share icon ends in showShare.
 */
package com.valravex.yqb.app.trailer.details;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.store.StoreActivity;
import com.valravex.yqb.app.trailer.details.highlight_replays.HighlightReplaysListFragment;
import com.valravex.yqb.app.trailer.details.shopping_bags.TrailerShoppingBagsListFragment;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.app.widget.CustomTabListener;
import com.valravex.yqb.app.widget.ScreenSlidePager2Adapter;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.BitmapUtil;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.share.ShareViewPopup;
import com.valravex.yqb.common.share.bean.Share;
import com.valravex.yqb.common.widget.BitmapUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrilix.data.Account;
import com.garrilix.data.TrailerModel;
import com.garrilix.data.TxLiveModel;
import com.garrilix.data.event.AppEventModel;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：预告详情
 */

public class TrailerDetailsActivity extends BaseMvpActivity<TrailerDetailsPresenter, TrailerDetailsView>
        implements TrailerDetailsView, OnRefreshLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout headLayout;
    private ConstraintLayout topLayout;
    private YqbSimpleDraweeView headerImage;
    private TextView nameText;
    private TextView timeText;
    private com.google.android.material.tabs.TabLayout tabLayout;
    private ViewPager2 viewPager;
    private YqbSimpleDraweeView coverImage;
    private TextView liveButton;
    private TextView subtitleText;

    /**
     * Id of the trailer on screen, handed to the presenter through getNoticeId for every request;
     * in this class it is only read back from savedInstanceState in initData.
     */
    private String noticeId;
    /**
     * Last model passed to showTrailer; it is null until the first response, and onClick and
     * showShare check it before use.
     */
    private TrailerModel trailer;
    private ShareViewPopup sharePopup;
    /**
     * Whether the current user has a reminder set. showTrailer derives it from noticeDetailsId,
     * onRemindSet and onRemindCancelled flip it, and onClick uses it to choose between
     * cancelRemind and remind.
     */
    private boolean remindChecked = false;
    private Disposable disposable;
    /**
     * Tab pages in a fixed order, index 0 the shopping-bag list and index 1 the replay list;
     * showTrailer fills it once, and onRefresh and onLoadMore cast by that index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels, indexed the same way as fragments and read by the TabLayoutMediator strategy.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Position of the selected tab, updated by the tab listener; it decides which page receives
     * refresh and load-more gestures.
     */
    private int currentTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trailer_details;
    }

    /**
     * Returns the logged-in user's id, or an empty string when there is no account; the presenter
     * sends it as shareId in the QR-code request.
     */
    @Override
    public String getShareId() {
        Account account = AccountManager.get().getAccount();
        return account != null ? account.getUserId() : "";
    }

    @Override
    public String getNoticeId() {
        return noticeId;
    }

    /**
     * Called by the presenter after the cancel request succeeds. It posts TRAILER_REMIND_EVENT
     * with value 0 for subscribers elsewhere and restores the unreminded label in blue.
     */
    @Override
    public void onRemindCancelled() {
        remindChecked = false;
        EventBus.getDefault().post(new AppEventModel("TRAILER_REMIND_EVENT", 0));

        liveButton.setText("\u63d0\u9192\u6211");
        liveButton.setTextColor(getResources().getColor(R.color._4f81e6));
    }

    /**
     * When the activity is recreated, noticeId comes back from the saved bundle; on a first start
     * the bundle is null and the field is left as it is.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null) {
            noticeId = savedInstanceState.getString("noticeId");
        }
    }

    @Override
    protected void initPresenter() {
        // The model receives this activity as its Context, and the presenter keeps only the model.
        mPresenter = new TrailerDetailsPresenterImpl(new TrailerDetailsModelImpl(this));
    }

    @Override
    protected void initTitle(TitleBar mTitleBar) {
        mTitleBar.setTitle("\u9884\u544a\u8be6\u60c5");
        // The share icon starts the presenter's two-step share request; showTrailer keeps it
        // hidden unless noticeStatus is 3.
        mTitleBar.addRightIcon(R.mipmap.ic_top_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    ((TrailerDetailsPresenter) mPresenter).requestShare();
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        coverImage = (YqbSimpleDraweeView) findViewById(R.id.iv_trailer_image);
        ConstraintLayout timeLayout = (ConstraintLayout) findViewById(R.id.ly_time);
        headLayout = (ConstraintLayout) findViewById(R.id.ly_head);
        topLayout = (ConstraintLayout) findViewById(R.id.ly_top_view);
        headerImage = (YqbSimpleDraweeView) findViewById(R.id.iv_header);
        liveButton = (TextView) findViewById(R.id.btn_trailer_live);
        subtitleText = (TextView) findViewById(R.id.tv_trailer_subtitle);
        nameText = (TextView) findViewById(R.id.tv_name);
        timeText = (TextView) findViewById(R.id.tv_time);
        tabLayout = (com.google.android.material.tabs.TabLayout)  findViewById(R.id.indicator);
        viewPager = (ViewPager2)  findViewById(R.id.viewPager);

        // Both views use this activity as their click listener, so taps land in onClick below.
        headLayout.setOnClickListener(this);
        liveButton.setOnClickListener(this);

        // The button starts out visible; showTrailer hides it when the viewer is the trailer's
        // host, and nothing in this class shows it again.
        liveButton.setVisibility(View.VISIBLE);

        // The order must match the fragments list that showTrailer builds, because the mediator
        // labels tab N with tabTitles.get(N).
        tabTitles.add("\u8d2d\u7269\u888b");
        tabTitles.add("\u7cbe\u5f69\u56de\u653e");

        // currentTab has to follow the selection so that gestures on the one shared refresh layout
        // reach the visible list.
        tabLayout.addOnTabSelectedListener(new CustomTabListener(this) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                currentTab = tab.getPosition();
            }
        });


        // With only two pages, a limit of 2 keeps both alive, so switching tabs does not recreate
        // either list.
        viewPager.setOffscreenPageLimit(2);

        // A single SmartRefreshLayout serves both tabs; its callbacks arrive in onRefresh and
        // onLoadMore here.
        refreshLayout.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) this);

    }

    /**
     * For the live button, noticeStatus 1 opens the player. Otherwise, remainingTime <= 0 reloads
     * the page, and any other state cancels the reminder if remindChecked is set or sets one with
     * the account's nickname. Nothing happens before a trailer has loaded, and no reminder is set
     * without an account.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_trailer_live:
                if (trailer != null) {
                    if (trailer.noticeStatus == 1) {
                        // Builds a one-item playlist with the live id as its source and the cover
                        // as its picture.
                        TxLiveModel liveModel = new TxLiveModel(TxPlayConstants.TYPE_LIVE,
                                trailer.liveId);
                        liveModel.picUrl = trailer.noticeCover;
                        ArrayList<TxLiveModel> list = new ArrayList<>();
                        list.add(liveModel);
                        TxPlayActivity.foword(this, list);
                    } else {
                        if (trailer.remainingTime <= 0) {
                            onLoadData();
                        } else {
                            if (remindChecked) {
                                // Cancelling sends the trailer's own id, while remind sends
                                // noticeId through getNoticeId.
                                mPresenter.cancelRemind(trailer.id);
                            } else {
                                Account account = AccountManager.get().getAccount();
                                if (account != null && !remindChecked) {
                                    mPresenter.remind(account.getNickname());
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.ly_head:
                // Opens the host's store page, keyed by the trailer's userId turned into a string.
                Bundle bundle = new Bundle();
                bundle.putString("liveUserId", String.valueOf(trailer.userId));
                ActivityNavigator.startActivityWithBundle(StoreActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loading state stays until showTrailer switches to content or showTip switches to the
        // error state.
        if (mStatePageManager != null) {
            mStatePageManager.showLoading();
        }
        onLoadData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears disposable if one was assigned; the presenter tracks its own requests through
        // addDisposable.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Sends load-more to the selected page, first handing it the shared refreshLayout so that the
     * page can end the gesture itself. For example, with the replay tab selected, currentTab is 1,
     * so fragments.get(1) is cast to HighlightReplaysListFragment.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (currentTab >= fragments.size()) {
            refreshLayout.finishLoadMore();
            return;
        }
        if (currentTab == 0) {
            // The cast follows the order in which showTrailer fills fragments: index 0 is the
            // shopping-bag list and index 1 the replay list. Before a trailer has loaded the list
            // is empty, so the gesture is ended above.
            TrailerShoppingBagsListFragment pager = (TrailerShoppingBagsListFragment) fragments.get(currentTab);
            if (pager != null) {
                pager.setRefreshLayout(this.refreshLayout);
                pager.onLoadMore();
            }

        } else {
            HighlightReplaysListFragment pager = (HighlightReplaysListFragment) fragments.get(currentTab);
            if (pager != null) {
                pager.setRefreshLayout(this.refreshLayout);
                pager.onLoadMore();
            }
        }

    }

    /**
     * Uses the same routing as onLoadMore but calls the page's onRefresh; if no pages exist yet,
     * the refresh is finished at once.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (currentTab >= fragments.size()) {
            refreshLayout.finishRefresh();
            return;
        }
        if (currentTab == 0) {
            TrailerShoppingBagsListFragment pager = (TrailerShoppingBagsListFragment) fragments.get(currentTab);
            if (pager != null) {
                pager.setRefreshLayout(this.refreshLayout);
                pager.onRefresh();
            }

        } else {
            HighlightReplaysListFragment pager = (HighlightReplaysListFragment) fragments.get(currentTab);
            if (pager != null) {
                pager.setRefreshLayout(this.refreshLayout);
                pager.onRefresh();
            }
        }
    }


    /**
     * Any error the presenter reports turns the page into the state manager's error view with a
     * fixed text.
     */
    @Override
    public void showTip(CharSequence msgContent) {
        if (mStatePageManager != null) {
            mStatePageManager.showError("\u7f51\u7edc\u5f02\u5e38");
        }
    }

    /**
     * Applies a loaded trailer to the screen. A null model is still stored in trailer, so later
     * clicks and shares see null, and the method then returns without touching any view. Later
     * calls, such as reloads from the button, update only the header and the button.
     */
    @Override
    public void showTrailer(TrailerModel trailer) {
        this.trailer = trailer;
        if (trailer == null) {
            return;
        }
        // Runs only on the first non-null result, so the pages keep the noticeId and userId from
        // that first response.
        if (fragments == null || fragments.size() == 0) {
            Fragment shoppingBagsFragment = new TrailerShoppingBagsListFragment();
            Bundle shoppingBagsBundle = new Bundle();
            shoppingBagsBundle.putString("noticeId", noticeId);
            shoppingBagsBundle.putString("userId", this.trailer.userId);
            shoppingBagsFragment.setArguments(shoppingBagsBundle);
            fragments.add(shoppingBagsFragment);
            Fragment replaysFragment = new HighlightReplaysListFragment();
            Bundle replaysBundle = new Bundle();
            replaysBundle.putString("userId", this.trailer.userId);
            replaysFragment.setArguments(replaysBundle);
            fragments.add(replaysFragment);
            // The adapter and mediator are set up only after both pages are added, since attach
            // creates one tab per adapter item.
            viewPager.setAdapter(new ScreenSlidePager2Adapter(this, fragments));
            // autoRefresh true makes the mediator rebuild the tabs whenever the adapter's data
            // changes.
            TabLayoutMediator mediator = new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager,
                    true, new com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(@NonNull com.google.android.material.tabs.TabLayout.Tab tab, int position) {
                    tab.setText(tabTitles.get(position));
                }
            });
            mediator.attach();
        }
        nameText.setText(trailer.userName);
        headerImage.setImageURI(trailer.headimgurl);
        coverImage.setImageURI(trailer.noticeCover);
        // The time line is built from liveTime: the date, then the clock time, then a fixed
        // suffix.
        timeText.setText(TimeUtils.formatChineseDate(trailer.liveTime) + " " +
                TimeUtils.formatTime(trailer.liveTime) + " \u5f00\u64ad");
        subtitleText.setText(trailer.noticeViceTopic);
        mTitleBar.setTitle(trailer.noticeTopic);
        if (trailer.noticeStatus == 3) {
            mTitleBar.setRightVisibility(View.VISIBLE);
        } else {
            mTitleBar.setRightVisibility(View.GONE);
        }
        // A non-empty noticeDetailsId means a reminder already exists, so the button starts in the
        // grey reminded state; an empty one gives the blue unreminded state.
        if (TextUtils.isEmpty(trailer.noticeDetailsId)) {
            remindChecked = false;
            liveButton.setText("\u63d0\u9192\u6211");
            liveButton.setTextColor(getResources().getColor(R.color._4f81e6));
        } else {
            remindChecked = true;
            liveButton.setText("\u5df2\u63d0\u9192");
            liveButton.setTextColor(getResources().getColor(R.color._999999));
        }
        liveButton.setSelected(remindChecked);
        Account account = AccountManager.get().getAccount();
        // Hides the button when the logged-in user is the trailer's host, compared by user id
        // string.
        if (account != null && TextUtils.equals(account.getUserId(), trailer.userId)) {
            liveButton.setVisibility(View.GONE);
        }

        // These states override the reminder label set above, while remindChecked keeps its value.
        // For example, status 2 with remainingTime 0 and a reminder set shows the refresh label
        // and leaves remindChecked true; a tap then reloads instead of cancelling, because onClick
        // checks remainingTime first.
        if (trailer.noticeStatus == 1) {
            liveButton.setText("\u76f4\u64ad\u4e2d");
            liveButton.setTextColor(getResources().getColor(R.color._4f81e6));
        } else if (trailer.remainingTime <= 0) {
            liveButton.setText("\u5237\u65b0\u770b\u770b");
            liveButton.setTextColor(getResources().getColor(R.color._4f81e6));
        }

        if (mStatePageManager != null) {
            mStatePageManager.showContent();
        }
    }

    /**
     * Mirrors onRemindCancelled: it marks the reminder as set, shows the grey reminded label and
     * posts TRAILER_REMIND_EVENT with value 1.
     */
    @Override
    public void onRemindSet() {
        remindChecked = true;
        liveButton.setText("\u5df2\u63d0\u9192");
        EventBus.getDefault().post(new AppEventModel("TRAILER_REMIND_EVENT", 1));
        liveButton.setTextColor(getResources().getColor(R.color._999999));
    }

    /**
     * Reads an image from Fresco's main disk cache as a mutable bitmap, or null if it is not cached.
     */
    private Bitmap getCachedBitmap(Uri uri) {
        ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
        FileCache cache = imagePipelineFactory.getMainFileCache();
        // Looks the entry up in the main disk cache under the URI string; a miss returns null and
        // the caller falls back to a view capture.
        FileBinaryResource resource = (FileBinaryResource) cache.getResource(new SimpleCacheKey(uri.toString()));
        Bitmap bitmap = null;
        if (resource != null) {
            File file = resource.getFile();
            bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                // The copy gives a mutable ARGB_8888 bitmap, whatever config decodeFile produced.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        }
        return bitmap;
    }

    /**
     * Builds the share payload from the trailer and the two presenter results: path is the page to
     * open and qrCode is the QR image as a string. It does nothing before a trailer has loaded.
     */
    @Override
    public void showShare(String path, String qrCode) {
        if (trailer == null) {
            return;
        }
        Share share = new Share();
        share.setAppName(getString(R.string.app_name));
        share.setAppShareIcon(R.mipmap.ic_launcher_notice);
        share.setBitmapResID(R.mipmap.ic_launcher_notice);
        share.setContent(getString(R.string.app_name));
        share.setTitle(trailer.noticeTopic + "\n" + trailer.noticeViceTopic);
        share.setSummary(getString(R.string.app_name));
        share.setDescription(getString(R.string.app_name));
        share.setThumbBitmap(BitmapUtil.captureView(topLayout));
        Bitmap cachedBitmap = getCachedBitmap(Uri.parse(coverImage.getUriString()));
        // When the cover is on disk, the thumbnail combines it with the bitmap made from qrCode;
        // otherwise the thumbnail is a capture of topLayout.
        if (cachedBitmap == null) {
            share.setThumbBitmap(BitmapUtil.captureView(topLayout));
        } else {
            Bitmap bitmap = BitmapUtils.mergeBitmap(
                    cachedBitmap,
                    BitmapUtils.stringToBitmap(qrCode));
            share.setThumbBitmap(bitmap);
        }
        share.setImageUrl(trailer.noticeCover);
        Account account = AccountManager.get().getAccount();
        if (account != null) {
            // Appends the notice id and the sharer's id as query parameters, so path "page/a" with
            // ids 7 and 42 gives "page/a?id=7&shareId=42". Without an account, no path is set.
            String format = String.format(path + "?id=%s&shareId=%s", getNoticeId(), account.getUserId());
            share.setMinaPath(format);
        }
        share.setShareMini(true);
        // The popup is created on the first share and reused after that.
        if (sharePopup == null) {
            sharePopup = new ShareViewPopup(this);
        }
        sharePopup.setShare(share);
        sharePopup.showPopupWindow();
    }
}
