/*
 * Drives the overlay of a live room on top of a player owned by the parent fragment. It runs in
 * one of three modes: the anchor pushing a stream, an audience member watching live, or video on
 * demand. Startup follows a fixed chain: onCreate reads the mode, initView wires the widgets, and
 * onActivityCreated registers the IM listener and starts loading. The room-detail callback then
 * asks the presenter for a live login, whose callback brings up IM and then creates or joins the
 * group and starts the stream. IM callbacks feed chat rows or a queue of sliding banners, while
 * click handlers, a Handler and Rx timers drive likes, PK linking and the follow guide.
 */
package com.valravex.yqb.app.txplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.sdk.TiSDKManagerBuilder;
import cn.tillusory.tiui.TiPanelLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.config.LivePath;
import com.valravex.yqb.app.e.ImageLoader;
import com.valravex.yqb.app.store.StoreActivity;
import com.valravex.yqb.app.store.my.MyUserStoreActivity;
import com.valravex.yqb.app.txplayer.dialog.AudienceExitRoomPopup;
import com.valravex.yqb.app.txplayer.dialog.GuideAttentionPopup;
import com.valravex.yqb.app.txplayer.dialog.LiveRoomMembersListPopup;
import com.valravex.yqb.app.txplayer.dialog.LiveRoomMsgPopup;
import com.valravex.yqb.app.txplayer.dialog.LivingGoodsDialog;
import com.valravex.yqb.app.txplayer.dialog.LivingInputDialog;
import com.valravex.yqb.app.txplayer.dialog.PlayPwdDialog;
import com.valravex.yqb.app.txplayer.dialog.RoomMorePopup;
import com.valravex.yqb.app.txplayer.dialog.ShareDetailDialog;
import com.valravex.yqb.app.txplayer.dialog.pk.PkListDialog;
import com.valravex.yqb.app.txplayer.report.ReportActivity;
import com.valravex.yqb.app.txplayer.room.TxPlayView;
import com.valravex.yqb.app.txplayer.room.TxWinView;
import com.valravex.yqb.app.txplayer.room.TxWinViewListener;
import com.valravex.yqb.app.txplayer.room.YQBIMEventListener;
import com.valravex.yqb.app.txplayer.view.LiveRankHeadListView;
import com.valravex.yqb.app.txplayer.window.PlayWinContract;
import com.valravex.yqb.app.txplayer.window.PlayWinModel;
import com.valravex.yqb.app.txplayer.window.PlayWinPresenter;
import com.valravex.yqb.app.txplayer.window.RoomChatAdapter;
import com.valravex.yqb.app.txplayer.window.SellGoodsAdapter;
import com.valravex.yqb.app.widget.ChildRecyclerView;
import com.valravex.yqb.app.widget.ChristmasView;
import com.valravex.yqb.common.activity.BaseAppActivity;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.NumberFormatUtil;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.dialog.BaseMvpDialogFragment;
import com.valravex.yqb.common.fragment.BaseMvpFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.widget.interpolator.BezierInterpolator;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.lvb.liveroom.config.YQBConfigs;
import com.valravex.yqb.lvb.liveroom.im.YQBIm;
import com.valravex.yqb.lvb.liveroom.listener.YQBIMCallBack;
import com.valravex.yqb.lvb.liveroom.model.CommonJson;
import com.valravex.yqb.lvb.liveroom.model.CustomMessage;
import com.valravex.yqb.lvb.liveroom.model.UserInfo;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.garrilix.data.Account;
import com.garrilix.data.ChatMsg;
import com.garrilix.data.RoomDetail;
import com.garrilix.data.RoomGood;
import com.garrilix.data.TxLiveModel;
import com.garrilix.data.enu.RoomType;
import com.garrilix.data.event.AppEventModel;
import com.garrilix.data.event.PlayEvent;
import com.garrilix.data.event.PlayEventKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Module:   TxPlayWinFrag
 * <p>
 * Function: 直播间界面
 */
public class TxPlayWinFrag extends BaseMvpFragment<PlayWinContract.Presenter, PlayWinContract.View> implements PlayWinContract.View, TxWinViewListener, TxWinView {

    /**
     * Codes handed to showPlayDialog. Neither matches the codes that make it swap in the audience
     * finish text, so only the content check there can replace the caller's message.
     */
    private static final int PUSH_ERROR_CODE = 10005;
    private static final int PLAY_ERROR_CODE = 10006;

    /**
     * what-code of the repeating like-report loop in mRoomHandler. RETRY_SALUTE_DELAY is the gap
     * between two reports: 8 * 1000 = 8000 ms.
     */
    private static final int SALUTE_MSG_CODE = 10004;
    private static int RETRY_SALUTE_DELAY = 8 * 1000;

    private Activity mActivity;
    private View mIvRoomClose;      //关闭
    private View mIvRoomSalute;     //进入点赞
    private View mIvRoomPraiseSelf;     //个人点赞
    private TextView mTvRoomSaluteSelf;     //点赞
    private View mIvRoomLink;       //去连麦
    private View mIvRoomShare;      //进入分享
    private View mIvRoomShareSelf;      //个人编辑界面分享
    private View mIvRoomShop;      //橱窗界面
    private View mIvRoomBeauty;     //美颜
    private View mIvRoomCamera;     //摄像头
    private View mIvRoomMute;       //只是按钮（是否静音）
    private Button mBtnRoomStopPK;    // 停止连麦的按钮
    private View mIvRoomMore;       //更多
    private YqbSimpleDraweeView mIvAnchorHeader;  //主播头像
    private TextView mTvRoomId;      //对应房间号
    private TextView mTvSayFix;     //         聊天按钮
    private TextView mTvRoomFlow;   //         关注按钮
    private TextView mTvRoomVisit;     //         访问量

    private TextView mTvRoomSalute;     //点赞个数
    private Button mBtnRoomStart;       //开始推流
    private LivingInputDialog mInputDialog; //评论框
    private ViewGroup mLayoutAnchorBottom; //         主播布局
    private ViewGroup mLayoutAnchorHead; //主播头像和名字的布局
    private ViewGroup mLayoutAudienceBottom; //         观众布局
    private ViewGroup mLayoutLoading;   //加载动画的布局
    private YqbSimpleDraweeView mAnchorRoomPic; //模糊图片
    private TextView mTvLoading;        //加载字体
    private YqbSimpleDraweeView mIvHeader;       //进入动画中间圆形的头像
    private TextView mTvNameMsg;        //进入动画中间的聊天文字
    private LinearLayout mLyViewMsg;    //进入动画聊天的布局
    private SeekBar mSeekBarVod;        //点播seek bar
    private TextView mTextVodDuration;  //视频总时长
    private TextView mTextVodStart;     //当前播放时间
    private ViewGroup mLayoutSeekVod;
    private LiveRankHeadListView mLiveRankHeadListView; //观众列表

    private ChildRecyclerView mRecyclerSell;
    private ChildRecyclerView mRecyclerChat;
    private FrameLayout mFyRightView;
    private RelativeLayout mLayoutFix;
    private ConstraintLayout mLayoutRoomTop;
    private SellGoodsAdapter mGoodsAdapter;     //橱窗adapter
    private RoomChatAdapter mChatAdapter;
    private LinearLayout mLyRoomGoods;
    private AudienceExitRoomPopup mAudienceExitRoomPopup;
    private LiveRoomMembersListPopup mMembersListPopup;
    private LiveRoomMsgPopup mLogInPopup;
    private LiveRoomMsgPopup mMsgPopup;
    private GuideAttentionPopup mGuideAttentionPopup;

    private TiPanelLayout mTiPanelLayout; // 美颜 SDK
    private TxLiveModel mLiveModel;//传递的liveID
    private RoomDetail mRoomDetail;//直播间详情相关信息

    /**
     * Set true once the IM group is created (anchor) or joined (audience). loginIm receives it, so
     * a re-login after the group is entered restores the session without running initEnter again.
     */
    private boolean mIsEnter;
    private AnchorInfo mAnchorInfoPk; //接受连麦时保存连麦对方的信息
    private String TAG = "MLVBLiveRoomImpl";
    /**
     * True while a banner is sliding. While it is set, addMessage only queues into mChatMsgs, and
     * the end of the running animation pulls the next entry.
     */
    private boolean isAnimatorViewMsg = false; //是否评论的动画界面
    /**
     * Queue of messages that are not chat rows, waiting to be shown one by one as a sliding
     * banner. The head entry is the one on screen and is flagged shown.
     */
    private List<ChatMsg> mChatMsgs = new ArrayList<>();
    /**
     * Backs the visit label. onLoadDetailSuccess adds the room's count, and each like-report reply
     * replaces it with followSum.
     */
    private long mConcerns = 0L; //目前观众人数

    /**
     * Only the exact string "1" counts as followed; every check compares against "1", so any other
     * value, null included, reads as not followed.
     */
    private String mIsConcerns = "0"; //是否关注。1是，0否


    private boolean mStartPush = false;  //开始推流
    private boolean mPusherMute = false;  //是否静音

    /**
     * Retry counter for loginIm. It is reset to 0 after a successful first-entry login and capped
     * by REPEAT_LOGIN_NUM_MAX.
     */
    private int mRepeatLogInNum = 0; //重新登录次数
    private int REPEAT_LOGIN_NUM_MAX = 3;

    /**
     * Replaced in onCreate by the mode from the arguments. The default only stands when the
     * arguments or the model are missing, and onCreate returns before the assignment.
     */
    private int playType = TxPlayConstants.TYPE_LIVE_PUSH; //直播间类型
    /**
     * Set in onDestroyView and onDestroy and cleared in onActivityCreated. showMsgView checks it,
     * so the banner chain stops once the view is gone.
     */
    private boolean isDestroy = false;
    /**
     * Filled by onDiscountGoodSuccess. The shop dialog lists these goods ahead of the room's pitch
     * list.
     */
    private List<RoomGood> mDiscountGood;//折扣商品信息

    /**
     * One-shot follow-guide timer from showGuideAttentionPopup. It disposes itself after the first
     * tick or is disposed in onDestroy.
     */
    private Disposable mDisposableTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_window;
    }

    @Override
    public String getLiveId() {
        // Yields "" rather than null when no model was passed, so the string comparisons in the
        // group callbacks never dereference null.
        return mLiveModel != null ? mLiveModel.liveId : "";
    }

    @Override
    public int getType() {
        // Collapses the three modes into two values: 1 for the anchor pushing, and 2 for both live
        // audience and video on demand.
        return playType == TxPlayConstants.TYPE_LIVE_PUSH ? 1 : 2;
    }

    @Override
    public String getLiveUserId() {
        return mRoomDetail != null ? mRoomDetail.getLiveUserId() : "";
    }

    @Override
    public void showPushError(String message) {
        // getString needs an attached fragment, so a detached fragment returns before anything
        // runs.
        if (!isAdded()) return;
        showPlayDialog("", String.valueOf(message), getString(R.string.play_leave_room), PUSH_ERROR_CODE);
    }

    @Override
    public void showPlayError(String message) {
        if (!isAdded()) return;
        // The popup carries the fixed finish-title text; the message passed in is not shown.
        showPlayDialog("", getString(R.string.play_finish_title), getString(R.string.play_leave_room), PLAY_ERROR_CODE);
    }


    /**
     * Joins the IM group named by the live id as an audience member. Only success is acted on, by
     * setting mIsEnter; the playback started before this call keeps running either way.
     */
    public void enterRoom() {
        YQBIm.applyJoinGroup(getLiveId(), new YQBIMCallBack.IMBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                mIsEnter = true;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    /**
     * Shows the one shared message popup, whose button finishes the host activity. Video on demand
     * returns early, so in that mode errors never reach this popup.
     */
    private void showPlayDialog(String title, String content, String confirmText, int code) {

        if (!isAdded()) return;

        //点播不弹出窗口
        if (playType == TxPlayConstants.TYPE_VOD) {
            return;
        }

        // && binds tighter than ||, so the text is replaced when the code is 10010 or 10015, or
        // when non-empty content contains "IM". For example, showPushError("IM login failed") ends
        // up showing the audience finish text.
        if (code == 10010 || code == 10015 || !TextUtils.isEmpty(content) && content.contains("IM")) {
            content = getString(R.string.play_finish_for_audience);
        }

        // Created lazily and reused for the fragment's lifetime. initView and onDestroy dismiss it
        // and drop it so the next call builds a fresh one.
        if (mMsgPopup == null && getActivity() != null) {
            mMsgPopup = new LiveRoomMsgPopup(getActivity());
            mMsgPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null)
                        getActivity().finish();
                }
            });
        }

        // While the popup is already up, later content is dropped, so the first message shown
        // stays on screen.
        if (mMsgPopup != null && !mMsgPopup.isShowing()) {
            mMsgPopup.setPopupMsg(content);
            mMsgPopup.showPopupWindow();
        }
    }

    @Override
    protected void initPresenter() {
        // The model gets the fragment's context. The presenter then calls back through the
        // PlayWinContract.View methods further down.
        mPresenter = new PlayWinPresenter(new PlayWinModel(getContext()));
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // The listener returns false, so touches on the root are never consumed and reach the
        // views beneath.
        view.setOnTouchListener(mRootTouchListener);


        mLyRoomGoods = (LinearLayout) view.findViewById(R.id.ly_room_goods);
        mLayoutRoomTop = (ConstraintLayout) view.findViewById(R.id.layout_room_top);
        mFyRightView = (FrameLayout) view.findViewById(R.id.fy_right_view);
        mLayoutFix = (RelativeLayout) view.findViewById(R.id.layout_fix);

        //进入动画界面
        mLyViewMsg = (LinearLayout) view.findViewById(R.id.ly_view_msg);
        mIvHeader = (YqbSimpleDraweeView) view.findViewById(R.id.iv_header);
        mTvNameMsg = (TextView) view.findViewById(R.id.tv_name_msg);


        mTvBagsNum = (TextView) view.findViewById(R.id.tv_bags_num);
        mViewPraiseAnimation = (ChristmasView) view.findViewById(R.id.view_praise_animation);

        mLayoutSeekVod = (ViewGroup) view.findViewById(R.id.layout_vod_seekbar);
        mSeekBarVod = (SeekBar) view.findViewById(R.id.seekbar_room_vod);
        mTextVodDuration = (TextView) view.findViewById(R.id.tv_vod_duration);
        mTextVodStart = (TextView) view.findViewById(R.id.tv_vod_start);
        // Every drag is routed through mVodSeekListener. The bar's max and progress are fed in
        // milliseconds by setSeekBarPro.
        mSeekBarVod.setEnabled(true);
        mSeekBarVod.setOnSeekBarChangeListener(mVodSeekListener);

        mLayoutAnchorBottom = (ViewGroup) view.findViewById(R.id.layout_room_anchor);
        mLayoutAnchorHead = (ViewGroup) view.findViewById(R.id.layout_anchor_header);
        mLayoutAudienceBottom = (ViewGroup) view.findViewById(R.id.layout_room_audience);
        mTvRoomVisit = (TextView) view.findViewById(R.id.tv_room_visit);
        mTvAnchorName = (TextView) view.findViewById(R.id.tv_anchor_name);
        mIvRoomClose = view.findViewById(R.id.iv_room_close);
        mRecyclerSell = (ChildRecyclerView) view.findViewById(R.id.rv_room_selling);
        mRecyclerChat = (ChildRecyclerView) view.findViewById(R.id.rv_room_chat);
        mIvRoomShop = view.findViewById(R.id.fy_room_shop);
        mIvRoomCamera = view.findViewById(R.id.iv_room_camera);
        mIvRoomBeauty = view.findViewById(R.id.iv_room_beauty);
        mIvRoomMute = view.findViewById(R.id.iv_room_mute);
        mTvRoomId = (TextView) view.findViewById(R.id.tv_room_id);
        mTvSayFix = (TextView) view.findViewById(R.id.tv_say_fix);
        mTvRoomFlow = (TextView) view.findViewById(R.id.tv_room_flow);
        mIvRoomShareSelf = view.findViewById(R.id.iv_room_share_self);
        mIvRoomShare = view.findViewById(R.id.iv_room_share);
        mIvRoomSalute = view.findViewById(R.id.iv_room_praise);
        mTvRoomSalute = (TextView) view.findViewById(R.id.tv_room_praise);
        mIvRoomPraiseSelf = view.findViewById(R.id.iv_room_praise_self);
        mTvRoomSaluteSelf = (TextView) view.findViewById(R.id.tv_room_praise_self);
        mIvRoomLink = view.findViewById(R.id.iv_room_link);
        mIvRoomMore = view.findViewById(R.id.iv_room_more);
        mIvAnchorHeader = (YqbSimpleDraweeView) view.findViewById(R.id.iv_anchor_header);
        mBtnRoomStart = (Button) view.findViewById(R.id.btn_room_start);
        mBtnRoomStopPK = (Button) view.findViewById(R.id.btn_room_stop_pk);
        mLayoutLoading = (ViewGroup) view.findViewById(R.id.layout_loading);
        mAnchorRoomPic = (YqbSimpleDraweeView) view.findViewById(R.id.anchor_room_pic);
        mTvLoading = (TextView) view.findViewById(R.id.tv_loading);
        mLiveRankHeadListView = (LiveRankHeadListView) view.findViewById(R.id.view_live_rank_head);
        // Text sent from the dialog goes to sendMessage, which both echoes it locally and sends it
        // to the group.
        mInputDialog = new LivingInputDialog(getActivity(), R.style.InputDialog);
        mInputDialog.setmOnTextSendListener(new LivingInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean danmuOpened) {
                sendMessage(msg);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //盛放商品的adapter

        mRecyclerSell.setLayoutManager(layoutManager);
        mGoodsAdapter = new SellGoodsAdapter();
        mRecyclerSell.setAdapter(mGoodsAdapter);
        mGoodsAdapter.setOnItemClickListener(mSellItemClick);


        LinearLayoutManager chatLayoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps the newest rows anchored at the bottom. This matches the
        // scrollToPosition(last) calls after each insert.
        chatLayoutManager.setStackFromEnd(true);
        mRecyclerChat.setLayoutManager(chatLayoutManager);
        mChatAdapter = new RoomChatAdapter();
        mRecyclerChat.setAdapter(mChatAdapter);

        // Every button shares one listener that dispatches on view id. removeListener detaches
        // this same set of views.
        mIvRoomClose.setOnClickListener(mFunctionClick);
        mIvRoomSalute.setOnClickListener(mFunctionClick);
        mIvRoomPraiseSelf.setOnClickListener(mFunctionClick);
        mIvRoomLink.setOnClickListener(mFunctionClick);
        mIvRoomShare.setOnClickListener(mFunctionClick);
        mIvRoomShareSelf.setOnClickListener(mFunctionClick);
        mIvRoomShop.setOnClickListener(mFunctionClick);
        mIvRoomBeauty.setOnClickListener(mFunctionClick);
        mIvRoomCamera.setOnClickListener(mFunctionClick);
        mIvRoomMute.setOnClickListener(mFunctionClick);
        mBtnRoomStopPK.setOnClickListener(mFunctionClick);
        mIvRoomMore.setOnClickListener(mFunctionClick);
        mTvRoomFlow.setOnClickListener(mFunctionClick);
        mTvSayFix.setOnClickListener(mFunctionClick);

        mBtnRoomStart.setOnClickListener(mFunctionClick);
        mLayoutAnchorHead.setOnClickListener(mFunctionClick);
        mLiveRankHeadListView.setOnClickListener(mFunctionClick);

        //主播用美颜 SDK
        mTiPanelLayout = (TiPanelLayout) view.findViewById(R.id.layout_tipanel);
        // Depends on playType already holding the argument value. Non-anchor modes keep the
        // overlay hidden until hidePlayLoading calls showView; the anchor gets the beauty panel
        // set up and the overlay shown at once.
        if (playType != TxPlayConstants.TYPE_LIVE_PUSH) {
            hiddenView();
        } else {
            TiSDKManager tiSDKManager = createTiSdkManager();
            mTiPanelLayout.init(tiSDKManager);
            showView();
        }

        // A popup left over from an earlier view is dismissed and cleared, so showPlayDialog
        // creates a new one from the current activity.
        if (mMsgPopup != null && mMsgPopup.isShowing()) {
            mMsgPopup.dismiss();
            mMsgPopup = null;
        }

        // Started for every mode and only stopped by the dispose in onDestroy.
        initPraiseAnimation();
    }

    //美颜默认参数
    private TiSDKManager createTiSdkManager() {
        // Builds the beauty manager with beauty switched on and fixed starting levels. The panel
        // in initView is initialised with it and shown or hidden by the beauty button.
        return new TiSDKManagerBuilder()
                .setBeautyEnable(true)
                .setSkinWhitening(50)
                .setSkinBlemishRemoval(50)
                .setSkinTenderness(50)
                .setSkinSaturation(0)
                .setSkinBrightness(0)
                .setEyeMagnifying(50)
                .setChinSlimming(50)
                .setJawTransforming(0)
                .setMouthTransforming(0)
                .setNoseMinifying(0)
                .setFaceNarrowing(50)
                .build();
    }


    private void createRoom() {
        // Anchor path, using the live id as both group id and name. The start button appears only
        // on success, so pushing cannot start before the group exists; a failure shows the push
        // error popup.
        YQBIm.createGroup(getLiveId(), getLiveId(), new YQBIMCallBack.IMBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                mIsEnter = true;
                mBtnRoomStart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                showPushError(errMsg);
            }
        });
    }

    /**
     * With no login info yet, it asks the presenter to log in, and onLiveLoginSuccess comes back
     * here after the SDK init. When isEnter is false the group is not entered yet, so success
     * resets the counter and runs initEnter. After a forced-offline re-login with isEnter true,
     * only the session is restored.
     */
    private void loginIm(boolean isEnter) {
        if (loginInfo != null) {
            YQBIm.login(loginInfo, new YQBIMCallBack.IMBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (!isEnter) {
                        mRepeatLogInNum = 0;
                        initEnter();
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // Only errors 6208 and 6014 are retried, immediately and without delay. The
                    // counter starts at 0 and the test is <= 3, so it runs 0→1→2→3→4: four
                    // retries, after which errors are dropped.
                    if ((TextUtils.equals(String.valueOf(errCode), "6208") || TextUtils.equals(String.valueOf(errCode), "6014"))
                            && mRepeatLogInNum <= REPEAT_LOGIN_NUM_MAX) {
                        mRepeatLogInNum++;
                        // Passes the current mIsEnter rather than the original argument, so a
                        // group joined in the meantime is respected.
                        loginIm(mIsEnter);
                    }
                }
            });
        } else {
            mPresenter.liveLogin();
        }
    }

    /**
     * Echoes the text into the local list first, then sends it to the group as the CustomTextMsg
     * command with the sender's name, avatar and, when known, grade. The presenter's dynamicLive
     * call runs even when room detail is missing.
     */
    private void sendMessage(String msg) {
        if (mRoomDetail != null) {
            // The account is dereferenced without a check, so this path expects a logged-in user.
            Account account = AccountManager.get().getAccount();

            addSelfMessageItem(msg, RoomType.type_say.getTypeId());

            CommonJson<UserInfo> mCommonJson = new CommonJson<>();
            mCommonJson.cmd = "CustomTextMsg";
            mCommonJson.data = new UserInfo();
            ((UserInfo) mCommonJson.data).nickName = account.getNickname();
            ((UserInfo) mCommonJson.data).headPic = account.getHeadimgurl();
            //等级
            if (mRoomDetail.getUserLivegrade() != null) {
                ((UserInfo) mCommonJson.data).gradeLevel = mRoomDetail.getUserLivegrade().gradeLevel;
                ((UserInfo) mCommonJson.data).gradeType = mRoomDetail.getUserLivegrade().gradeType;
                ((UserInfo) mCommonJson.data).gradeName = mRoomDetail.getUserLivegrade().gradeName;
            }

            YQBIm.sendGroupCustomMessage(getLiveId(), mCommonJson, msg, null);
        }
        if (mPresenter != null) {
            mPresenter.dynamicLive(msg);
        }
    }


    /**
     * Same echo-then-send order for command messages. The local row's type comes from the command,
     * and addMessage then decides between the chat list and the banner queue.
     */
    private void sendCustomMessage(String cmd, String msg) {

        addSelfMessageItem(msg, ChatMsg.getMsgTypeByCmd(cmd));

        Account account = AccountManager.get().getAccount();
        UserInfo userInfo = new UserInfo();
        //头像
        userInfo.headPic = account.getHeadimgurl();
        userInfo.nickName = account.getNickname(); //昵称
        //等级
        if (mRoomDetail != null && mRoomDetail.getUserLivegrade() != null) {
            userInfo.gradeLevel = mRoomDetail.getUserLivegrade().gradeLevel;
            userInfo.gradeType = mRoomDetail.getUserLivegrade().gradeType;
            userInfo.gradeName = mRoomDetail.getUserLivegrade().gradeName;
        }

        YQBIm.sendGroupCustomMessage(cmd, getLiveId(), userInfo, msg, null);
    }

    /**
     * Null until onLiveLoginSuccess. While it is null, loginIm falls back to asking the presenter
     * for a login.
     */
    private LoginInfo loginInfo;

    /////////////////////////////////////////////////////////////////////////////
    //              加载数据
    /////////////////////////////////////////////////////////////////////////////
    @Override
    protected boolean initToLoadData() {
        // Loading is started instead by the explicit onLoadData call at the end of
        // onActivityCreated.
        return false;
    }


    /**
     * Runs once IM is ready. The anchor creates the group. Other modes first check for a room
     * password, which defers playback, and for live mode the group join, to the password dialog's
     * callback. Live audience plays and joins; video on demand only plays and never joins.
     */
    private void initEnter() {
        if (mRoomDetail == null) return;
        if (playType == TxPlayConstants.TYPE_LIVE_PUSH) {
            createRoom(); //直播创建房间
        } else {
            if (!TextUtils.isEmpty(mRoomDetail.getPassword())) {
                showPwdDialog(mRoomDetail.getPassword());
            } else if (playType == TxPlayConstants.TYPE_LIVE) {
                if (mPlayView != null) {
                    // URL rule used throughout: state 3 picks the video URL, and any other state,
                    // null included, picks the transmit stream. For the anchor, that stream was
                    // replaced with the push URL in onLoadDetailSuccess.
                    String url = Integer.valueOf(3).equals(mRoomDetail.getState()) ? mRoomDetail.getVideoUrl() : mRoomDetail.getTransmitStream();
                    mPlayView.startPlay(url);
                }
                enterRoom();
            } else if (playType == TxPlayConstants.TYPE_VOD) {
                if (mPlayView != null) {
                    String url = Integer.valueOf(3).equals(mRoomDetail.getState()) ? mRoomDetail.getVideoUrl() : mRoomDetail.getTransmitStream();
                    mPlayView.startPlay(url);
                }
            }

        }

    }


    //点赞动画
    private ChristmasView mViewPraiseAnimation; //点赞动画
    /**
     * Handle of the falling-icon timer from initPraiseAnimation. It is disposed in onDestroy.
     */
    private Disposable mDisposable;

    /**
     * Adds one falling icon every 500 ms after a 2 ms initial delay, on the main thread.
     * onBackpressureDrop discards ticks the UI has not consumed instead of buffering them.
     */
    private void initPraiseAnimation() {
        mDisposable = Flowable.interval(2, 500, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mViewPraiseAnimation.addFallingIcon();
                    }
                }).subscribe();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                  监听
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private View.OnTouchListener mRootTouchListener = new View.OnTouchListener() {
        // Returning false leaves every touch unconsumed.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * Opens the purchase dialog resolved from the router path for the tapped item, passing the
     * commodity, anchor and room ids with discountType 3. The cast requires that route to resolve
     * to a BaseMvpDialogFragment.
     */
    private BaseRecyclerAdapter.OnItemClickListener mSellItemClick = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            RoomGood item = mGoodsAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("commodityId", item.getCommodityId());
            bundle.putString("liveUserId", getLiveUserId());
            bundle.putString("liveId", getLiveId());
            bundle.putInt("discountType", 3);
            //跳转到规格详情
            BaseMvpDialogFragment goodsDialog = (BaseMvpDialogFragment) ARouter.getInstance().build(
                    "/mall/goods/buy").navigation();
            goodsDialog.setArguments(bundle);
            goodsDialog.show(getFragmentManager(), "guige");
        }
    };

    //进度监听器
    private SeekBar.OnSeekBarChangeListener mVodSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // Progress is in milliseconds. For example, 125000 gives 125 s, so 125 / 60 = 2 and 125 %
        // 60 = 5, shown as "02:05".
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //拖动过程中的监听

            mTextVodStart.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));

        }

        // Tells the player a drag is under way, with the flag set before any seek is issued.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //刚开始拖动
            if (mPlayView != null) {
                mPlayView.toggleSeekEnable(true);

            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //拖动结束的回掉
            if (mPlayView != null) {
                // Seeks to the released position in milliseconds, the same unit setSeekBarPro uses
                // for the bar.
                mPlayView.vodSeek(seekBar.getProgress());
            }
            //viewcontroller也允许seek
            mRoomHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPlayView != null) {
                        mPlayView.toggleSeekEnable(false);
                    }
                }
            }, 800);

        }
    };

    /**
     * A no-argument Handler binds to the looper of the thread creating the fragment. It carries
     * the like-report loop and the delayed runnables, all of which are removed in onDestroy.
     */
    private Handler mRoomHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // Each tick reports mSaluteCountTemp and schedules the next tick 8 s later, so reports
            // repeat until onDestroy. Removing pending ticks first keeps a single loop even if
            // onLoadDetailSuccess starts it twice.
            if (msg.what == SALUTE_MSG_CODE) {
                //点赞接口
                mRoomHandler.removeMessages(SALUTE_MSG_CODE);
                // The pending count is not zeroed here; it is zeroed only when a reply calls
                // onSaluteLiveSuccess with needReset true.
                mPresenter.saluteLive(1, mSaluteCountTemp);
                Message message = mRoomHandler.obtainMessage(SALUTE_MSG_CODE);
                mRoomHandler.sendMessageDelayed(message, RETRY_SALUTE_DELAY);

            }

        }
    };

    /**
     * Hides the goods list, top bar, chat, right column and bottom bar together. showView reverses
     * exactly this set.
     */
    private void hiddenView() {
        mRecyclerSell.setVisibility(View.GONE);
        mLayoutRoomTop.setVisibility(View.GONE);
        mRecyclerChat.setVisibility(View.GONE);
        mFyRightView.setVisibility(View.GONE);
        mLayoutFix.setVisibility(View.GONE);
    }

    /**
     * Also arms the follow guide. The guide returns early for the anchor and for followers, so
     * only unfollowed audience members get its timer.
     */
    private void showView() {
        mRecyclerSell.setVisibility(View.VISIBLE);
        mLayoutRoomTop.setVisibility(View.VISIBLE);
        mRecyclerChat.setVisibility(View.VISIBLE);
        mFyRightView.setVisibility(View.VISIBLE);
        mLayoutFix.setVisibility(View.VISIBLE);
        showGuideAttentionPopup();

    }


    /**
     * mSaluteCountTemp counts taps not yet reset by a server reply. mSaluteCounts is the displayed
     * total, bumped on each tap and replaced by server counts.
     */
    private int mSaluteCountTemp;
    private long mSaluteCounts;

    private View.OnClickListener mFunctionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();

            if (viewId == R.id.iv_room_close) {
                //关闭
                if (playType == TxPlayConstants.TYPE_LIVE_PUSH) {
                    //直播的离开弹框
                    showPlayDialog("", getString(R.string.play_finish_for_anchor), getString(R.string.play_finish_for_anchor_ok), -100); //主播

                } else {
                    // An audience member leaves at once when detail never loaded or when already
                    // following. Otherwise the exit popup offers a follow first.
                    if (mRoomDetail == null || TextUtils.equals("1", mIsConcerns)) {
                        if (getActivity() != null)
                            getActivity().finish();

                    } else {
                        //弹出是否关注
                        onAudienceExitRoom();
                    }
                }
            } else if (viewId == R.id.iv_room_more) {
                //举报
                if (mRoomMorePopup == null) {
                    mRoomMorePopup = new RoomMorePopup(getActivity());
                    mRoomMorePopup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRoomMorePopup.dismiss();
                            Bundle b = new Bundle();
                            b.putString("liveId", getLiveId());
                            ActivityNavigator.startActivityWithBundle(ReportActivity.class, b);
                        }
                    });
                }

                mRoomMorePopup.setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                mRoomMorePopup.showPopupWindow(v);
            } else if (viewId == R.id.iv_room_mute) {
                //开关麦克风
                mPusherMute = !mPusherMute;
                mIvRoomMute.setSelected(mPusherMute);
                if (mPlayView != null) {
                    mPlayView.muteLocalAudio(mPusherMute);
                }
            } else if (viewId == R.id.iv_room_camera) {
                //转化摄像头
                if (mPlayView != null) {
                    mPlayView.switchCamera();
                }

            } else if (viewId == R.id.iv_room_beauty) {
                //美颜
                mTiPanelLayout.toggle();
            } else if (viewId == R.id.iv_room_share || viewId == R.id.iv_room_share_self) {
                //分享
                if (mRoomDetail != null) {
                    ShareDetailDialog shareDetailDialog = new ShareDetailDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("room", mRoomDetail);
                    bundle.putString("liveId", getLiveUserId());
                    shareDetailDialog.setArguments(bundle);
                    shareDetailDialog.show(getChildFragmentManager(), "share");
                }
            } else if (viewId == R.id.iv_room_praise) {
                //点赞
                mSaluteCountTemp++;
                mSaluteCounts++;
                if (mViewPraiseAnimation != null)
                    mViewPraiseAnimation.addFallingIcon();
                onSaluteLiveSuccess(mSaluteCounts, false);
            } else if (viewId == R.id.iv_room_link) {
                //连麦
                if (mIsBeingPK) {
                    showTip("正在连麦中...");
                    return;
                }
                PkListDialog dialog = new PkListDialog();
                Bundle b = new Bundle();

                String streamUrl = Integer.valueOf(3).equals(mRoomDetail.getState()) ? mRoomDetail.getVideoUrl() : mRoomDetail.getTransmitStream();

                b.putString("accelerateUrl", streamUrl); //主播的视频流URL
                b.putString("roomId", getLiveId());

                dialog.setArguments(b);
                dialog.show(getChildFragmentManager(), "link");
            } else if (viewId == R.id.fy_room_shop) {
                //橱窗
                if (mRoomDetail != null) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("playType", playType);
                    bundle.putString("liveUserId", getLiveUserId());
                    bundle.putString("liveRoomId", getLiveId());
                    List<RoomGood> goods = new ArrayList<>();
                    if (mDiscountGood != null && mDiscountGood.size() > 0) {
                        for (RoomGood mDiscountGood : mDiscountGood) {
                            mDiscountGood.setSecondsGood(true);
                        }
                        goods.addAll(mDiscountGood);
                    }
                    if (mRoomDetail.getPitchList() != null) {
                        goods.addAll(mRoomDetail.getPitchList());
                    }
                    bundle.putSerializable("goodsList", (Serializable) goods);

                    LivingGoodsDialog livingGoodsDialog = new LivingGoodsDialog();
                    livingGoodsDialog.setArguments(bundle);
                    livingGoodsDialog.show(getChildFragmentManager(), "goods");
                }
            } else if (viewId == R.id.tv_room_flow) {
                //关注
                if (mRoomDetail != null) {
                    // Sends the current follow state. The reply arrives in onFlowSuccess with the
                    // new state string, which updates the button.
                    mPresenter.concernLive(mIsConcerns);

                }

            } else if (viewId == R.id.tv_say_fix) {
                //评论
                showInputMsgDialog();

            } else if (viewId == R.id.btn_room_start) {
                //开始直播推流
                if (mPlayView != null) {
                    String url = Integer.valueOf(3).equals(mRoomDetail.getState()) ? mRoomDetail.getVideoUrl() : mRoomDetail.getTransmitStream();
                    mPlayView.startPush(url);
                }
                mIvRoomLink.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                mStartPush = true;
                mPresenter.updateState(1);//更新为开始状态
            } else if (viewId == R.id.layout_anchor_header) {
                //进入用户橱窗
                if (mRoomDetail == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("liveUserId", getLiveUserId());
                bundle.putString("liveRoomId", getLiveId());

                Account account = AccountManager.get().getAccount();
                if (account == null) {
                    account = new Account();
                }
                if (TextUtils.equals(getLiveUserId(), account.getUserId())) {
                    ActivityNavigator.startActivityWithBundle(MyUserStoreActivity.class, bundle);
                } else {
                    ActivityNavigator.startActivityWithBundle(StoreActivity.class, bundle);
                }
            } else if (viewId == R.id.btn_room_stop_pk) {
                // Both PK flags are cleared first, so new requests are accepted again. A
                // requestRoomPK with false goes to the saved partner only if one was recorded, and
                // then the player quits PK.
                mPendingPKReq = false;
                mIsBeingPK = false;
                if (mAnchorInfoPk != null) {
                    Account account = AccountManager.get().getAccount();
                    YQBIm.requestRoomPK(false, "", mAnchorInfoPk.userID, getLiveId(), account.getUserId(), account.getNickname(), account.getHeadimgurl());
                }

                if (mPlayView != null) {
                    mPlayView.onQuitPK(true, null);
                }
            } else if (viewId == R.id.view_live_rank_head) {
                //直播间观众列表
                if (mMembersListPopup == null) {
                    mMembersListPopup = new LiveRoomMembersListPopup(getActivity());
                }

                if (mRoomDetail != null) {
                    mMembersListPopup.setHostInfo(getLiveId(), mRoomDetail.getHeadimgurl(), mRoomDetail.getNickname());
                }
                mMembersListPopup.showPopupWindow();

            }

        }
    };


    @Override
    public void onGroupDestroyed(String groupId) {
        if (!isAdded()) return;
        // Events for any other group are ignored, so only this room's destruction shows the popup.
        if (!getLiveId().equals(groupId)) return;
        //直播间销毁
        showPlayDialog("", getString(R.string.play_anchor_destory), getString(R.string.play_leave_room), PLAY_ERROR_CODE); //主播 房间自己都销毁了
    }

    @Override
    public void onGroupCustomMessage(String groupId, String ext, String json) {
        if (!isAdded()) return;
        if (!TextUtils.equals(getLiveId(), groupId))
            return;
        // Gson maps the payload into a CustomMessage, whose fields are copied one to one into a
        // ChatMsg. The row type is derived from the command string, and addMessage routes it.
        CustomMessage message = new Gson().fromJson(json, CustomMessage.class);
        ChatMsg msg = new ChatMsg();
        msg.setAtvar(message.userAvatar);
        msg.setMessage(message.msg);
        msg.setName(message.userName);
        msg.setCmd(message.cmd);
        msg.setGradeName(message.gradeName);
        msg.setGradeLevel(message.gradeLevel);
        msg.setGradeType(message.gradeType);
        msg.setMsgType(ChatMsg.getMsgTypeByCmd(message.cmd));
        addMessage(msg);
    }


    @Override
    public void onGroupTextMessage(String groupId, String text, UserInfo sender, String json) {
        if (!isAdded()) return;
        if (!TextUtils.equals(getLiveId(), groupId))
            return;

        ChatMsg msg = new ChatMsg();
        msg.setAtvar(sender.headPic);
        // Every plain group text is typed as a say message. The row's text comes from the json
        // argument, not from text.
        msg.setMessage(json);
        msg.setName(sender.nickName);
        msg.setGradeName(sender.gradeName);
        msg.setGradeLevel(sender.gradeLevel);
        msg.setGradeType(sender.gradeType);
        msg.setMsgType(RoomType.type_say.getTypeId());
        addMessage(msg);
    }

    @Override
    public void onWinResume() {
    }

    @Override
    public void onWinPause() {
    }

    /////////////////////////////////////////////////////////////////////////////
    //              Im消息监听
    /////////////////////////////////////////////////////////////////////////////
    @Override
    public void onDisconnected(int code, String desc) {

    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onForceOffline() {
        // Both session losses open the login popup, whose button re-runs loginIm with mIsEnter.
        showLogInDialog("您的账号被其他人登陆了\n请重新登陆");
    }

    @Override
    public void onUserSigExpired() {
        showLogInDialog("账号已过期,请重新登陆.");
    }

    @Override
    public void onWifiNeedAuth(String name) {
    }

    @Override
    public void onNewMessages(List<TIMMessage> msgs) {
    }

    @Override
    public void onC2CCustomMessage(String sender, String customData, String extData) {
    }


    @Override
    public void onGroupMemberEnter(String groupId, AudienceInfo viewer) {

        if (!isAdded()) return;

        // Builds an enter-type row with fixed text and the viewer's name and avatar, which
        // addMessage routes by type.
        ChatMsg msg = new ChatMsg();
        msg.setMessage("进入直播间");
        msg.setName(viewer.userName);
        msg.setAtvar(viewer.userAvatar);
        msg.setMsgType(RoomType.type_enter.getTypeId());
        addMessage(msg);
    }

    @Override
    public void onGroupMemberExit(String groupId, ArrayList<TIMUserProfile> timUserProfiles) {

    }

    @Override
    public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {

    }

    //连麦
    private boolean mIsBeingPK; //true接受了连麦，并且证明连麦没有中断，目前正在连麦中
    private boolean mPendingPKReq; //是否有待处理的连麦请求

    @Override
    public void onRequestRoomPK(AnchorInfo anchor) {
        if (playType != TxPlayConstants.TYPE_LIVE_PUSH) { //主播才有这个权限
            return;
        }
        //请求连麦的回调
        mAnchorInfoPk = anchor;
        if (!isAdded()) return;
        final FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity)
                .setCancelable(true)
                .setTitle("提示")
                .setMessage(anchor.userName + "向您发起连麦请求")
                .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String streamUrl = Integer.valueOf(3).equals(mRoomDetail.getState()) ? mRoomDetail.getVideoUrl() : mRoomDetail.getTransmitStream();
                        YQBIm.responseRoomPK(streamUrl, getLiveId(), anchor.userID, true, "", null);
                        mIsBeingPK = true;
                        mPendingPKReq = false;
                        if (mPlayView != null) {
                            mPlayView.onStartPK(anchor);
                        }
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPendingPKReq = false;
                        YQBIm.responseRoomPK(anchor.accelerateURL, getLiveId(), anchor.userID, false, "主播拒绝了您的连麦请求", null);
                    }
                });

        if (mPendingPKReq || mIsBeingPK) {
            YQBIm.responseRoomPK(anchor.accelerateURL, getLiveId(), anchor.userID, false, "请稍后，主播正在处理其它人的PK请求", null);
            return;
        }

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        mPendingPKReq = true;

        // The 10 s timeout runs even after the anchor has answered. Dismissing an already closed
        // dialog does nothing, and the pending flag it clears is already false by then.
        mRoomHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                mPendingPKReq = false;
            }
        }, 10000);
    }

    @Override
    public void onRejectPK(String userId) {
        if (playType != TxPlayConstants.TYPE_LIVE_PUSH) { //主播才有这个权限
            return;
        }
        //对方拒绝连麦
        mPendingPKReq = false;
        mIsBeingPK = false;
        if (!isAdded()) return;
        Toast.makeText(getActivity(), userId, Toast.LENGTH_SHORT).show();
        mPlayView.onQuitPK(true, null);
    }

    @Override
    public void onAcceptPK(AnchorInfo anchor) {
        if (playType != TxPlayConstants.TYPE_LIVE_PUSH) { //主播才有这个权限
            return;
        }
        //发起连麦的回调
        mPendingPKReq = true;
        mIsBeingPK = true;
        if (!isAdded()) return;
        Toast.makeText(getActivity(), "对方接受了您的连麦请求，开始连麦", Toast.LENGTH_SHORT).show();
        mPlayView.onStartPK(anchor);
    }

    @Override
    public void onQuitPK(AnchorInfo anchor) {
        if (playType != TxPlayConstants.TYPE_LIVE_PUSH) { //主播才有这个权限
            return;
        }
        //请求主播结束连麦的回调
        mPendingPKReq = false;
        mIsBeingPK = false;
        mPlayView.onQuitPK(true, anchor);
        Toast.makeText(getActivity(), "结束连麦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPK(String failedMsg, boolean pkSuccess) {
        if (playType != TxPlayConstants.TYPE_LIVE_PUSH) { //主播才有这个权限
            return;
        }
        //连麦请求主播返回结果
        if (pkSuccess) { //请求成功
            mIsBeingPK = true ;
        } else {
            if (!mPendingPKReq) {
                mPendingPKReq = false;
                mIsBeingPK = false;

                if (getActivity() != null)
                    Toast.makeText(getActivity(), failedMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                              PlayWinContract.View
    ////////////////////////////////////////////////////////////////////////////////////////////////


    private TextView mTvAnchorName;
    private RoomMorePopup mRoomMorePopup;
    private TextView mTvBagsNum;


    @Override
    public void onLiveLoginSuccess(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        YQBIm.loginInfo(this.loginInfo);
        if (YQBIm.isLogIn(loginInfo.userID)) {
            initEnter();
        } else {
            // getActivity is dereferenced, so this callback expects the fragment to be attached.
            YQBIm.init(getActivity().getApplicationContext(), loginInfo.sdkAppID, YQBConfigs.getConfigs(), new YQBIMCallBack.IMBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    loginIm(mIsEnter);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    showPushError(errMsg);
                }
            });
        }
    }


    @Override
    public void onLoadDetailSuccess(RoomDetail roomDetail) {
        if (roomDetail == null) return;
        mRoomDetail = roomDetail;
        if (playType == TxPlayConstants.TYPE_LIVE_PUSH) {
            // For the anchor, the transmit stream is overwritten with the push URL from the
            // arguments, so every later state-3 URL pick pushes there.
            roomDetail.setTransmitStream(mLiveModel.pushURL);
        }

        onInitActivity();
        // A finished room (state 3) opened in live mode shows the finish text and popup; the rest
        // of the setup still runs.
        if (roomDetail.getState() != null && roomDetail.getState().intValue() == 3 && playType == TxPlayConstants.TYPE_LIVE) {
            mTvLoading.setText(R.string.play_finish_for_audience);
            showPlayDialog("提示", getString(R.string.play_finish_for_audience), getString(R.string.play_leave_room), PLAY_ERROR_CODE);
        }
        //主播昵称
        mTvAnchorName.setText(roomDetail.getNickname());
        // Adds the room's count. Replies from the like report later overwrite the total with
        // followSum.
        mConcerns += roomDetail.getConcerns();
        //主播头像
        mIvAnchorHeader.setImageURI(roomDetail.getHeadimgurl());
        //房间号
        mTvRoomId.setText("ID:" + roomDetail.getRoomId());

        setUpTvFlow(roomDetail.getIsConcerns());

        mGoodsAdapter.setData(roomDetail.getPitchList());
        if (roomDetail.getPitchList() != null && roomDetail.getPitchList().size() > 0) {
            mTvBagsNum.setText(roomDetail.getPitchList().size() + "");
            mTvBagsNum.setVisibility(View.VISIBLE);
        } else {
            mTvBagsNum.setVisibility(View.GONE);
        }

        if (roomDetail.getTalkList() != null && !roomDetail.getTalkList().isEmpty()) {
            mChatAdapter.addDatas(roomDetail.getTalkList());
            // History rows are appended and the list jumps to the last row.
            mRecyclerChat.scrollToPosition(mChatAdapter.getItemCount() - 1);
        }

        Account account = AccountManager.get().getAccount();
        // The path is built from LivePath.livePathFormat with the live id and the account's user
        // id, so a logged-in account is expected here.
        roomDetail.setMinaPath(String.format(LivePath.livePathFormat, getLiveId(), account.getUserId()));

        setUpTvVisit(mConcerns);
        //点赞数
        onSaluteLiveSuccess(roomDetail.getPraise(), true);
        // A delay of 0 makes the first like report go out at once and starts the 8 s loop.
        Message message = mRoomHandler.obtainMessage(SALUTE_MSG_CODE);
        mRoomHandler.sendMessageDelayed(message, 0);

        // The login is requested last, so IM setup always follows the arrival of room detail.
        mPresenter.liveLogin();
    }

    @Override
    public void onInitActivity() {
        //非主播且不是自己的直播间时显示关注按钮
        if (AccountManager.get().isLogin()){
            if(playType != TxPlayConstants.TYPE_LIVE_PUSH &&
                !TimeUtils.trimString(AccountManager.get().getAccount().getUserId()).equals(getLiveUserId())) {
                mTvRoomFlow.setVisibility(View.VISIBLE);
            } else{
                mTvRoomFlow.setVisibility(View.GONE);
            }
        }

        setPlayView((TxPlayView) getParentFragment());
    }

    /**
     * Stores the state and redraws the button: the followed text with no icon, or the follow text
     * with a star icon, plus the selected state.
     */
    private void setUpTvFlow(String isConcerns) {
        this.mIsConcerns = isConcerns;

        mTvRoomFlow.setText(getString("1".equals(mIsConcerns) ? R.string.play_tv_has_flow : R.string.play_tv_flow));
        if (TextUtils.equals("1", mIsConcerns)) {
            mTvRoomFlow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mTvRoomFlow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_focus_stars, 0, 0, 0);
        }
        mTvRoomFlow.setSelected("1".equals(mIsConcerns));
    }

    /**
     * Counts above 10000 are shown in tens of thousands with one decimal and a "w" suffix. For
     * example, 12345 / 10000 gives roughly 1.2, shown as "1.2w". Exactly 10000 still shows the raw
     * number.
     */
    private void setUpTvVisit(long visitcount) {
        if (visitcount > 10000) {
            mTvRoomVisit.setText(mActivity.getString(R.string.live_list_assist_number, NumberFormatUtil.divide2(visitcount, 10000.0, 1) + "w"));
        } else {
            mTvRoomVisit.setText(mActivity.getString(R.string.live_list_assist_number, "" + visitcount));
        }
    }

    @Override
    public void onDiscountGoodSuccess(List<RoomGood> list) {
        // Only stored; it is read when the shop dialog opens.
        this.mDiscountGood = list;
    }

    @Override
    public void onFlowSuccess(String fromUserId) {
        // After a successful follow in live mode, a follow command goes to the group with the tip
        // text, so the follow also appears as a banner locally and for others.
        setUpTvFlow(fromUserId);
        if ("1".equals(mIsConcerns) && playType == TxPlayConstants.TYPE_LIVE) {
            String tip = getString(R.string.play_audience_flow, "");
            //直播间关注
            sendCustomMessage(PlayEventKey.CMD.CMD_FLOW, tip);
        }
    }


    @Override
    public void onSaluteLiveSuccess(long count, long followSum, boolean needReset) {
        // The first argument is the like total. followSum then replaces the visit figure.
        onSaluteLiveSuccess(count, needReset);

        this.mConcerns = followSum;
        setUpTvVisit(mConcerns);
    }

    /**
     * Sets the shown total and, when asked, zeroes the pending taps. Both labels show for counts
     * above 0 and hide otherwise. For example, 9999 shows "9999", while 25300 is divided by 10000
     * to about 2.5 and shows "2.5w".
     */
    public void onSaluteLiveSuccess(long count, boolean needReset) {
        if (needReset) {
            mSaluteCountTemp = 0;
        }
        //点赞个数
        mSaluteCounts = count;
        if (mSaluteCounts > 0) {
            if (!mTvRoomSalute.isShown()) {
                mTvRoomSalute.setVisibility(View.VISIBLE);
            }
            if (!mTvRoomSaluteSelf.isShown()) {
                mTvRoomSaluteSelf.setVisibility(View.VISIBLE);
            }
        } else {
            mTvRoomSaluteSelf.setVisibility(View.GONE);
            mTvRoomSalute.setVisibility(View.GONE);
        }

        if (mSaluteCounts > 10000) {
            mTvRoomSalute.setText(NumberFormatUtil.divide2(mSaluteCounts, 10000.0, 1) + "w");
            mTvRoomSaluteSelf.setText(NumberFormatUtil.divide2(mSaluteCounts, 10000.0, 1) + "w");
        } else {
            mTvRoomSalute.setText(mSaluteCounts + "");
            mTvRoomSaluteSelf.setText(mSaluteCounts + "");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The host is cast to BaseAppActivity, so it must be one. With interception on, back
        // presses arrive in onBackForward.
        super.onActivityCreated(savedInstanceState);
        ((BaseAppActivity) getActivity()).setBackListener(this);
        ((BaseAppActivity) getActivity()).setInterception(true);


        //监听
        YQBIm.removeIMEventListener();
        YQBIm.addIMEventListener(new YQBIMEventListener(getLiveId(), this));

        // The enter tip is echoed only for a logged-in user, because addSelfMessageItem checks the
        // login.
        addSelfMessageItem(getString(R.string.enter_room_tip), RoomType.type_tip.getTypeId());

        // 背景和输入框的隐藏切换
        mLayoutAudienceBottom.setVisibility(playType == TxPlayConstants.TYPE_LIVE_PUSH ? View.GONE : View.VISIBLE);
        mLayoutAnchorBottom.setVisibility(playType == TxPlayConstants.TYPE_LIVE_PUSH ? View.VISIBLE : View.GONE);
        //聊天考虑，如果是点播的话就隐藏
        mTvSayFix.setVisibility(playType == TxPlayConstants.TYPE_VOD ? View.GONE : View.VISIBLE);

        //美颜面板
        mTiPanelLayout.setVisibility(playType == TxPlayConstants.TYPE_LIVE_PUSH ? View.VISIBLE : View.GONE);
        //是否展示seek bar
        mLayoutSeekVod.setVisibility(playType == TxPlayConstants.TYPE_VOD ? View.VISIBLE : View.GONE);
        //加载遮罩
        mLayoutLoading.setVisibility(playType == TxPlayConstants.TYPE_LIVE_PUSH ? View.GONE : View.VISIBLE);

        //关注
        mTvRoomFlow.setVisibility(playType == TxPlayConstants.TYPE_LIVE_PUSH ? View.GONE : View.VISIBLE);
        //模糊图片
        if (playType != TxPlayConstants.TYPE_LIVE_PUSH) {
            // Non-anchor modes load a blurred cover from the model's picture URL behind the
            // loading mask.
            ImageLoader.loadBlurredImage(mAnchorRoomPic, mLiveModel.picUrl,10, 20);
        }

        isDestroy = false;

        // initToLoadData returns false, so this explicit call is what starts the chain toward
        // onLoadDetailSuccess.
        onLoadData();


    }

    /**
     * Stretches the dialog to the display width and asks for the keyboard on open. It then adjusts
     * the decor view so the input stays above the keyboard.
     */
    private void showInputMsgDialog() {
        WindowManager windowManager = mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputDialog.getWindow().setAttributes(lp);

        mInputDialog.setCancelable(true);
        mInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputDialog.show();
        DensityUtils.adjustForSoftInput(mInputDialog.getWindow().getDecorView());
    }

    /**
     * Skips the anchor and followers. Otherwise a 10 s interval shows the guide under the follow
     * button on its first tick and disposes itself, so it acts as a one-shot delay.
     */
    private void showGuideAttentionPopup() {
        //主播或已关注时不弹出引导
        if (playType == TxPlayConstants.TYPE_LIVE_PUSH || TextUtils.equals("1", mIsConcerns)) {
            return;
        }
        if (mGuideAttentionPopup == null) {
            mGuideAttentionPopup = new GuideAttentionPopup(getActivity());
        }


        mDisposableTimer = Flowable.interval(10, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // mTvRoomFlow is set to null in onDestroy, so a late tick skips showing
                        // the guide.
                        if (mTvRoomFlow != null) {
                            mGuideAttentionPopup.showPopupWindow(mTvRoomFlow);
                        }

                        if (mDisposableTimer != null) {
                            mDisposableTimer.dispose();
                            mDisposableTimer = null;
                        }
                    }
                });


    }


    /**
     * The grade fields come from the room detail's user grade, which belongs to the local viewer.
     * This matches its single caller, addSelfMessageItem.
     */
    private void addMessageItem(String from, String content, String headPicUrl, int msgType) {
        ChatMsg msg = new ChatMsg();
        msg.setAtvar(headPicUrl);
        msg.setMessage(content);
        msg.setName(from);
        msg.setMsgType(msgType);

        if (mRoomDetail != null && mRoomDetail.getUserLivegrade() != null) {
            msg.setGradeName(mRoomDetail.getUserLivegrade().gradeName);
            msg.setGradeLevel(mRoomDetail.getUserLivegrade().gradeLevel);
            msg.setGradeType(mRoomDetail.getUserLivegrade().gradeType);
        }

        addMessage(msg);
    }

    /**
     * Nothing is echoed when logged out, so locally sent text then appears only on other clients.
     */
    private void addSelfMessageItem(String content, int msgType) {
        if (AccountManager.get().isLogin()) {
            Account mAccount = AccountManager.get().getAccount();
            addMessageItem(mAccount.getNickname(), content, mAccount.getHeadimgurl(), msgType);
        }
    }


    /**
     * A separate popup from mMsgPopup, so a login prompt and an error can coexist. Its button
     * re-runs loginIm with mIsEnter, which is true once in the group, so the room is not entered
     * twice.
     */
    private void showLogInDialog(String msg) {

        if (!isAdded()) return;

        if (mLogInPopup == null) {
            mLogInPopup = new LiveRoomMsgPopup(mActivity);
            mLogInPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogInPopup.dismiss();

                    loginIm(mIsEnter);
                }
            });
        }

        if (mLogInPopup != null && !mLogInPopup.isShowing()) {
            mLogInPopup.setPopupMsg(msg);

            mLogInPopup.showPopupWindow();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * 弹出退出弹窗
     */
    private void onAudienceExitRoom() {
        //主播不弹出窗口
        if (playType == TxPlayConstants.TYPE_LIVE_PUSH) {
            return;
        }
        if (mAudienceExitRoomPopup == null) {
            mAudienceExitRoomPopup = new AudienceExitRoomPopup(mActivity);
            mAudienceExitRoomPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.btn_confirm) {
                        if (mRoomDetail != null && mPresenter != null) {
                            mPresenter.concernLive(mIsConcerns);
                        }
                        if (getActivity() != null)
                            getActivity().finish();
                    } else if (v.getId() == R.id.btn_exit) {
                        if (getActivity() != null)
                            getActivity().finish();
                    }
                }
            });
        }

        if (mAudienceExitRoomPopup != null && !mAudienceExitRoomPopup.isShowing()) {

            // An existing follower sees no confirm button, leaving only the plain exit.
            if (TextUtils.equals("1", mIsConcerns)) {
                mAudienceExitRoomPopup.hiddenConfirmBtn();
            } else {
                mAudienceExitRoomPopup.showConfirmBtn();
            }

            mAudienceExitRoomPopup.setUserPicOrName(mRoomDetail.getHeadimgurl(), mRoomDetail.getNickname());

            mAudienceExitRoomPopup.showPopupWindow();
        }
    }

    /**
     * Detaches every click listener wired in initView and drops the anchor-header reference.
     */
    private void removeListener() {
        mIvRoomClose.setOnClickListener(null);
        mIvRoomSalute.setOnClickListener(null);
        mIvRoomPraiseSelf.setOnClickListener(null);
        mIvRoomLink.setOnClickListener(null);
        mIvRoomShare.setOnClickListener(null);
        mIvRoomShareSelf.setOnClickListener(null);
        mIvRoomShop.setOnClickListener(null);
        mIvRoomBeauty.setOnClickListener(null);
        mIvRoomCamera.setOnClickListener(null);
        mIvRoomMute.setOnClickListener(null);
        mBtnRoomStopPK.setOnClickListener(null);
        mIvRoomMore.setOnClickListener(null);
        mTvRoomFlow.setOnClickListener(null);
        mTvSayFix.setOnClickListener(null);
        mBtnRoomStart.setOnClickListener(null);
        mLayoutAnchorHead.setOnClickListener(null);
        mLiveRankHeadListView.setOnClickListener(null);
        mLayoutAnchorHead = null;
    }

    @Override
    public void setPlayView(TxPlayView mPlayView) {
        // Set from onInitActivity with the parent fragment. Every player call checks it for null
        // first, except the PK callbacks.
        this.mPlayView = mPlayView;
    }

    private TxPlayView mPlayView;


    /**
     * Non-VOD modes leave the IM group, because VOD never joined. Both timers are disposed, the
     * popups dismissed, and the banner queue cleared. Removing all handler messages also ends the
     * like loop and any pending PK timeout.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (playType != TxPlayConstants.TYPE_VOD) {
            YQBIm.quitGroup(getLiveId(), null);
        }
        removeListener();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }

        //停止关注引导
        if (mDisposableTimer != null) {
            mDisposableTimer.dispose();
            mDisposableTimer = null;
        }

        if (mGuideAttentionPopup != null) {
            if (mGuideAttentionPopup.isShowing()) {
                mGuideAttentionPopup.dismiss();
            }

            mGuideAttentionPopup = null;
            mTvRoomFlow = null;

        }

        if (mMsgPopup != null && mMsgPopup.isShowing()) {
            mMsgPopup.dismiss();
            mMsgPopup = null;
        }

        if (mChatMsgs != null && mChatMsgs.size() > 0) {
            mChatMsgs.clear();
        }

        if (mRoomHandler != null) {
            mRoomHandler.removeCallbacksAndMessages(null);
        }

        if (mLayoutRoomTop != null) {
            mLayoutRoomTop = null;
        }

        isDestroy = true;
        super.onDestroy();
    }

    private void showPwdDialog(String pwd) {
        // The dialog's callback starts playback by the same state-3 URL rule and, in live mode,
        // joins the group.
        PlayPwdDialog.newInstance(pwd, new PlayPwdDialog.Callback() {

            @Override
            public void callback(int err) {
                if (mPlayView != null) {
                    String url = Integer.valueOf(3).equals(mRoomDetail.getState()) ? mRoomDetail.getVideoUrl() : mRoomDetail.getTransmitStream();
                    mPlayView.startPlay(url);
                }
                if (playType == TxPlayConstants.TYPE_LIVE) {
                    enterRoom();
                }
            }
        }).show(getChildFragmentManager(), "pwd");
    }

    @Override
    public void delPKVideoStream(String mainUserID, String streamID) {
        mPresenter.delPKVideoStream(mainUserID, streamID);
    }

    @Override
    public void onAddPKVideoStream(String mainUserID, String streamID) {
        mPresenter.onAddPKVideoStream(mainUserID, streamID);
    }


    /**
     * VOD drops every message. The work runs on the UI thread through mActivity, because it
     * touches views and mChatMsgs.
     */
    private void addMessage(ChatMsg msg) {
        if (msg == null) return;
        if (playType == TxPlayConstants.TYPE_VOD) return;


        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A message whose text equals the buy or follow command string is retyped before
                // routing, which overrides the type set by the caller.
                if (TextUtils.equals(msg.getMessage(), PlayEventKey.CMD.CMD_BUY)) {
                    msg.setMsgType(RoomType.type_buy.getTypeId());
                }
                if (TextUtils.equals(msg.getMessage(), PlayEventKey.CMD.CMD_FLOW)) {
                    msg.setMsgType(RoomType.type_flow.getTypeId());
                }

                // Chat types go straight into the list. Everything else queues for the banner,
                // which starts only if none is animating, so messages play one after another.
                if (RoomType.isLiveChat(msg.getMsgType())) {
                    mChatAdapter.addData(msg);
                    mRecyclerChat.scrollToPosition(mChatAdapter.getItemCount() - 1); //滚动到底部
                } else {
                    mChatMsgs.add(msg);
                    if (!isAnimatorViewMsg) {
                        showMsgView();
                    }
                }
            }
        });
    }

    /**
     * Shows the head of the queue and flags it shown, so the end of the animation knows which
     * entry to remove. Names longer than 7 characters are cut to 7 plus "..." (a 10-character name
     * keeps its first 7), and empty names become "游客".
     */
    private void showMsgView() {
        if (isDestroy) return;

        if (mChatMsgs != null && mChatMsgs.size() > 0) {
            ChatMsg msg = mChatMsgs.get(0);
            if (msg == null) return;
            isAnimatorViewMsg = true;
            //标记为正在展示，动画结束后删除
            msg.setShow(true);

            String name = "";
            if (!TextUtils.isEmpty(msg.getName())) {
                if(msg.getName().length() > 7){
                    name = msg.getName().substring(0, 7) + "...";
                } else{
                    name = msg.getName();
                }
            }else{
                name = "游客";
            }
            // Buy, enter and follow each get their own icon and background. Other types keep the
            // previous banner text and background and still animate. setImageResource follows the
            // "图片" text appended just before it.
            if (msg.getMsgType() == RoomType.type_buy.getTypeId()) {
                SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder(name, getContext());
                spanBuilder.setBold();
                spanBuilder.append("图片");
                spanBuilder.setImageResource(R.mipmap.ic_tv_buy);
                spanBuilder.append(msg.getMessage());
                spanBuilder.setForegroundColor(getContext().getResources().getColor(R.color._ffffff));
                SpannableStringBuilder spannableStringBuilder = spanBuilder.build();
                mTvNameMsg.setText(spannableStringBuilder);
                mLyViewMsg.setBackgroundResource(R.drawable.bg_live_type_buy);

            } else if (msg.getMsgType() == RoomType.type_enter.getTypeId()) {
                SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder(name, getContext());
                spanBuilder.setBold();
                spanBuilder.append("图片");
                spanBuilder.setImageResource(R.mipmap.ic_tv_enter);
                spanBuilder.append(msg.getMessage());
                spanBuilder.setForegroundColor(getContext().getResources().getColor(R.color._ffffff));
                SpannableStringBuilder spannableStringBuilder = spanBuilder.build();
                mTvNameMsg.setText(spannableStringBuilder);
                mLyViewMsg.setBackgroundResource(R.drawable.bg_live_type_enter);

            } else if (msg.getMsgType() == RoomType.type_flow.getTypeId()) {
                SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder(name, getContext());
                spanBuilder.setBold();
                spanBuilder.append("图片");
                spanBuilder.setImageResource(R.mipmap.ic_tv_flow);
                spanBuilder.append(msg.getMessage());
                spanBuilder.setForegroundColor(getContext().getResources().getColor(R.color._ffffff));
                SpannableStringBuilder spannableStringBuilder = spanBuilder.build();
                mTvNameMsg.setText(spannableStringBuilder);
                mLyViewMsg.setBackgroundResource(R.drawable.bg_live_type_focus);
            }
            mIvHeader.setImageURI(msg.getAtvar());
            showAnimatorViewMsg();
        }
    }

    /**
     * 展示动画
     */
    private void showAnimatorViewMsg() {
        // The banner slides in from 1080 px to 0 over 1.5 s while fading in over 0.4 s. Then it
        // slides out to -1080 px over 0.8 s.
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animator = ObjectAnimator.ofFloat(mLyViewMsg, "translationX", 1080, 0f);
        animator.setInterpolator(new BezierInterpolator(0, 0.95f, 0.77f, 0.88f));
        animator.setDuration(1500);

        ObjectAnimator align = ObjectAnimator.ofFloat(mLyViewMsg, "translationX", 0f, -1080f, -1080f);
        align.setStartDelay(1500);
        align.setDuration(800);
        align.setInterpolator(new DecelerateInterpolator());


        ObjectAnimator align1 = ObjectAnimator.ofFloat(mLyViewMsg, "alpha", 0f, 1f);
        align1.setDuration(400);
        // align starts after animator ends and then waits its own 1500 ms delay. The banner
        // therefore holds for about 1.5 s and leaves between about 3.0 s and 3.8 s.
        animatorSet.play(animator).with(align1).before(align);
        animatorSet.start();

        if (!mLyViewMsg.isShown()) {
            mLyViewMsg.setVisibility(View.VISIBLE);
        }
        // The listener is added after start but before the set ends, so it still fires. It removes
        // the first entry flagged shown, then chains to the next entry; an empty queue ends the
        // chain with the flag cleared.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mChatMsgs != null && mChatMsgs.size() > 0) {
                    for (int i = 0; i < mChatMsgs.size(); i++) {
                        if (mChatMsgs.get(i).isShow()) {
                            mChatMsgs.remove(i);
                            break;

                        }
                    }
                }
                isAnimatorViewMsg = false;
                showMsgView();
            }
        });

    }


    @Override
    public void setSeekBarPro(Bundle param) {
        // All three values are in milliseconds, from the player's event bundle. The secondary
        // progress shows the buffered part, and the max is reset to the duration on every update.
        int current = param.getInt("EVT_PLAY_PROGRESS_MS");
        int duration = param.getInt("EVT_PLAY_DURATION_MS");
        int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
                /* 设置播放进度 */
        if (mSeekBarVod != null) {
            mSeekBarVod.setProgress(current);
            mSeekBarVod.setSecondaryProgress(playable);
        }

        if (mTextVodStart != null)
            //更新播放时间
            mTextVodStart.setText(String.format("%02d:%02d", current / 1000 / 60, current / 1000 % 60));
        if (mTextVodDuration != null)
            mTextVodDuration.setText(String.format("%02d:%02d", duration / 1000 / 60, duration / 1000 % 60));

        if (mSeekBarVod != null)
            mSeekBarVod.setMax(duration);
    }

    /////////////////////////////////////////////////////////////////////////////
    //              显示相关
    /////////////////////////////////////////////////////////////////////////////

    public void showPlayLoading() {
        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the mask out over 1 s and removes it when the fade ends. showView runs immediately
     * rather than after the fade.
     */
    @Override
    public void hidePlayLoading() {
        //属性动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLayoutLoading, "alpha", 1f, 0f);
        animator.setDuration(1000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mLayoutLoading.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();

        //显示一些试图
        showView();
    }

    @Override
    public void onRequestRoomPKSuccess(AnchorInfo anchorInfo) {
        if (playType != TxPlayConstants.TYPE_LIVE_PUSH) { //主播才有这个权限
            return;
        }
        mAnchorInfoPk = anchorInfo;
    }

    @Override
    public void togglePkBtn(int visibility) {
        mBtnRoomStopPK.setVisibility(visibility);

        if (visibility == View.GONE) {
            mPendingPKReq = false;
            mIsBeingPK = false;
        }
    }

    @Override
    public void onRoomGoodsView(int visibility) {
        mLyRoomGoods.setVisibility(visibility);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onBackForward() {
        super.onBackForward();

        if (mRoomDetail == null) {
            if (getActivity() != null)
                getActivity().finish();
        } else {
            if (TextUtils.equals("1", mIsConcerns)) {
                if (getActivity() != null)
                    getActivity().finish();
            } else {
                onAudienceExitRoom();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments == null) {
            showPlayDialog("", getString(R.string.play_info_error), getString(R.string.play_leave_room), 10006);
            return;
        }

        mLiveModel = (TxLiveModel) arguments.getSerializable("playerInfo");

        if (mLiveModel == null) {
            showPlayDialog("", getString(R.string.play_info_error), getString(R.string.play_leave_room), 10006);
            return;
        }

        playType = mLiveModel.playType;

        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroyView() {
        isDestroy = true;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onUserLiveListSuccess(List<String> avatarUrls) {
        mLiveRankHeadListView.setLiveRankHead(avatarUrls);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(PlayEvent event) {
        if (event == null) return;

        String evenKey = event.getEventKey();
        if (PlayEventKey.KEY_ORDER_EVENT.equals(evenKey)) {
            sendCustomMessage(PlayEventKey.CMD.CMD_BUY, "正在去购买");

            if (mMembersListPopup != null && mMembersListPopup.isShowing()) {
                mMembersListPopup.dismiss();
            }

        } else if (PlayEventKey.CMD.CMD_INTERPRETATION.equals(evenKey)) {
            // The cast expects an Integer value. The bounds check against the pitch list size
            // keeps a stale index from throwing.
            int index = (int) event.getEventValue();

            if (mRoomDetail != null && mRoomDetail.getPitchList() != null && mRoomDetail.getPitchList().size() > index) {
                mRoomDetail.getPitchList().get(index).setInterpretation(true);//讲解中
            }

            String tip = String.valueOf(index + 1) + "号";
            sendCustomMessage(PlayEventKey.CMD.CMD_INTERPRETATION, tip);
        }else if(PlayEventKey.KEY_LIST_HEADS.equals(evenKey)){
            List<String> mHeads = (List<String>)event.getEventValue();
            mLiveRankHeadListView.setLiveRankHead(mHeads);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEventModel(AppEventModel event) {
        if (event.eventKey == "FOCUS_EVENT") {
            setUpTvFlow((String) event.eventValue);
        }
    }
}
