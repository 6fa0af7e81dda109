/*
 * Hosts one live room page. onCreate reads the play type from the serialized "playerInfo" model;
 * onActivityCreated then builds the matching TxPlayAbs worker (push, pull or on-demand), which
 * renders into the full-screen video view. A two-page ViewPager holds the room window page, which
 * getTxWinView fetches lazily so that player callbacks and PK events can update its UI. PK mode
 * plays a second stream on the PK view through its own TXLivePlayer and reshapes the push
 * container with constraint changes. On the pushing side it also changes push quality while the PK
 * stream plays, and restores the worker's saved config afterwards.
 */
package com.valravex.yqb.app.txplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.txplayer.playwork.TxPlayAbs;
import com.valravex.yqb.app.txplayer.playwork.TxPlayPull;
import com.valravex.yqb.app.txplayer.playwork.TxPlayPush;
import com.valravex.yqb.app.txplayer.playwork.TxPlayVod;
import com.valravex.yqb.app.txplayer.room.TxPlayView;
import com.valravex.yqb.app.txplayer.room.TxRoomListener;
import com.valravex.yqb.app.txplayer.room.TxWinView;
import com.valravex.yqb.app.txplayer.window.PlayWinPagerAdapter;
import com.valravex.yqb.app.txplayer.window.TransFragment;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.fragment.BaseFragment;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.garrilix.data.TxLiveModel;

public class TxPlayFrag extends BaseFragment implements TxPlayView {

    private String TAG = "MLVBLiveRoomImpl";

    /**
     * 拉流播放器
     **/
    private TXLivePlayer mPkPlayer;
    /**
     * 播放/推流实现
     **/
    private TxPlayAbs mTxPlay;

    // 拉流，PK视频组件
    private TXCloudVideoView mVideoViewPk;
    private TXCloudVideoView mVideoViewFullScreen;

    private AnchorInfo mPkAnchorInfo;

    private FrameLayout mFrameLayoutPush;

    /**
     * Defaults to the push type, and onCreate overwrites it from the model. onActivityCreated
     * reads it to choose the TxPlayAbs subtype, and the PK code reads it to decide whether the
     * pusher must be adjusted.
     */
    private int playType = TxPlayConstants.TYPE_LIVE_PUSH;

    private Activity mActivity;
    private ViewPager mWindowViewPager;
    private PlayWinPagerAdapter mWindowPagerAdapter;
    /**
     * Cached window page, filled by the first getTxWinView call that finds it.
     */
    private TxWinView mTxWinFrag;


    //首次 onResume 之后置为 true
    private boolean isInitActivity = false;
    /**
     * Model from the "playerInfo" argument. Its liveId is passed along with the PK anchor's liveID
     * when a PK stream is added to or removed from the window page.
     */
    private TxLiveModel mLiveModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        mVideoViewPk = contentView.findViewById(R.id.video_view_pk);
        mVideoViewFullScreen = contentView.findViewById(R.id.video_view_full_screen);
        // mTxPlay is built later, in onActivityCreated. It is non-null here only when the view is
        // created again for a fragment that already has a worker, which then gets the new view.
        if (mTxPlay != null) {
            mTxPlay.setVideoView(mVideoViewFullScreen);
        }
        mFrameLayoutPush = contentView.findViewById(R.id.frame_layout_push);

        mWindowViewPager = contentView.findViewById(R.id.windowViewPager);

    }

    @Override
    public void muteLocalAudio(boolean b) {
        if (mTxPlay != null && mTxPlay instanceof TxPlayPush) {
            ((TxPlayPush) mTxPlay).muteLocalAudio(b);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Worker creation depends on initView having found the full-screen view. Without that
        // view, neither the worker nor the window pager is set up, and every mTxPlay-guarded call
        // does nothing.
        if (mVideoViewFullScreen != null) {
            mTxPlay = TxPlayAbs.newInstance(playType);
            if (mTxPlay != null) {
                mTxPlay.onCreate(getContext(), mPlayListener);
                // Only the push worker shows a camera preview at this point. Pull and on-demand
                // workers render only once startPlay hands them a URL.
                if (mTxPlay instanceof TxPlayPush) {
                    ((TxPlayPush) mTxPlay).startLocalPreview(true, mVideoViewFullScreen);
                }
            }
            initWindow();
        }
    }

    /**
     * Both onAttach overloads store the host activity. showPKLoadingAnimation and onStartPK use it
     * to look up PK views through the activity rather than this fragment's view.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = ((Activity) context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A missing bundle or model only shows a toast. playType then keeps its push default, and
        // mLiveModel stays null.
        if (arguments == null) {
            ToastUtils.showShort(getString(R.string.play_info_error));
            return;
        }
        mLiveModel = (TxLiveModel) arguments.getSerializable("playerInfo");

        if (mLiveModel == null) {
            ToastUtils.showShort(getString(R.string.play_info_error));
            return;
        }
        playType = mLiveModel.playType;
    }

    @Override
    public void onDestroy() {
        if (mTxPlay != null) {
            mTxPlay.onDestroy();
        }
        mVideoViewPk.setVisibility(View.GONE);
        mVideoViewFullScreen.setVisibility(View.GONE);
        mVideoViewFullScreen.onDestroy();
        mVideoViewPk.onDestroy();
        if (mPkPlayer != null) {
            mPkPlayer.stopPlay(true);
        }
        mVideoViewPk.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (mTxPlay != null) {
            mTxPlay.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTxPlay != null) {
            mTxPlay.onPause();
        }
        // The window page is paused after the worker, mirroring the order in onResume.
        if (getTxWinView() != null) {
            getTxWinView().onWinPause();
        }
    }

    @Override
    public void onQuitPK(boolean isOwner, AnchorInfo info) {
        // Stops here when the fragment is no longer added, so no layout or pager work runs on it;
        // the PK error callback in onStartPK also calls this method.
        if (!isAdded()) return;
        // Mode 0 puts the push container back to full screen and shows the goods view again.
        adjustFullScreenVideoView(0);
        showPKLoadingAnimation(false);
        if (getTxWinView() != null) {
            getTxWinView().togglePkBtn(View.GONE);
        }
        // Falls back to the anchor saved by onStartPK when the caller passes none. stopRemoteView
        // ignores a null anchor or one without a userID.
        stopRemoteView(info != null ? info : mPkAnchorInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTxPlay != null) {
            mTxPlay.onResume();
        }
        // The first onResume only sets the flag and skips the window resume. Each later resume
        // pairs with the onWinPause sent in onPause.
        if (isInitActivity) {
            if (getTxWinView() != null) {
                getTxWinView().onWinResume();
            }
        }

        if (!isInitActivity) {
            isInitActivity = true;
        }
    }

    @Override
    public void onStartPK(AnchorInfo anchorInfo) {
        // Saved so that onQuitPK can still stop this anchor's stream when it is called with a null
        // anchor.
        mPkAnchorInfo = anchorInfo;
        adjustFullScreenVideoView(1);
        showPKLoadingAnimation(true);
        if (getTxWinView() != null) {
            getTxWinView().togglePkBtn(View.VISIBLE);
        }
        TXCloudVideoView pkVideoView = (TXCloudVideoView) mActivity.findViewById(R.id.video_view_pk);
        pkVideoView.setLogMargin(12, 12, 35, 12);

        // The PK loading animation stays on until the PK player reports its start event. A play
        // error undoes the whole PK layout through onQuitPK.
        startRemoteView(anchorInfo, new TxRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
                showPKLoadingAnimation(false);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                onQuitPK(true, anchorInfo);
            }

            @Override
            public void onEvent(int event, Bundle param) {

            }
        });

    }

    /**
     * 根据模式调整全屏大小
     *
     * @param mode 0 全屏，1 PK 模式，2 小屏模式
     */
    private void adjustFullScreenVideoView(int mode) {
        // Only the push container's constraints change. Each of modes 0, 1 and 2 sets all seven
        // edge constraints, so no anchor from a previous mode is left behind. Any other mode value
        // reapplies the current params unchanged.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mFrameLayoutPush.getLayoutParams();
        if (mode == 0) {
            if (getTxWinView() != null) {
                getTxWinView().onRoomGoodsView(View.VISIBLE);
            }
            //全屏
            layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight = R.id.layout_player_root;
            layoutParams.bottomToBottom = R.id.layout_player_root;
            layoutParams.leftToLeft = R.id.layout_player_root;
            layoutParams.topToTop = R.id.layout_player_root;
            mVideoViewFullScreen.setLogMargin(12, 12, 80, 60);
        } else if (mode == 1) {
            // PK mode: the left edge goes to the root, the right edge to the vertical guideline,
            // and the top and bottom to guideline_h_pk and guideline_h. The pushed video thus sits
            // in the left part of that band, beside the PK view.
            if (getTxWinView() != null) {
                getTxWinView().onRoomGoodsView(View.GONE);
            }
            //PK 模式
            layoutParams.rightToLeft = R.id.guideline_v;
            layoutParams.bottomToTop = R.id.guideline_h;
            layoutParams.topToBottom = R.id.guideline_h_pk;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftToLeft = R.id.layout_player_root;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            mVideoViewFullScreen.setLogMargin(12, 12, 35, 12);
        } else if (mode == 2) {
            // Small-screen mode uses the same vertical band as PK mode but spans from the root's
            // left edge to its right edge.
            if (getTxWinView() != null) {
                getTxWinView().onRoomGoodsView(View.GONE);
            }
            //小屏模式
            layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToTop = R.id.guideline_h;
            layoutParams.topToBottom = R.id.guideline_h_pk;
            layoutParams.rightToRight = R.id.layout_player_root;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftToLeft = R.id.layout_player_root;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        }
        mFrameLayoutPush.setLayoutParams(layoutParams);
    }

    @Override
    public void startPlay(String playurl) {
        // Only the pull and on-demand workers take a play URL here. A push worker ignores it, and
        // startPush plays that role for pushing.
        if (mTxPlay instanceof TxPlayVod || mTxPlay instanceof TxPlayPull) {
            mTxPlay.play(playurl, mVideoViewFullScreen);
        }
    }

    @Override
    public void startPush(String pushUrl) {
        TXLog.d(TAG, "push URL " + " >>>> " + pushUrl);
        if (mTxPlay instanceof TxPlayPush) {
            mTxPlay.play(pushUrl, mVideoViewFullScreen);
        }
    }

    /**
     * Every player step is posted to the main looper, so it runs after this method returns.
     * getContext must be non-null when this is called. The PK player is created once and reused
     * across PK sessions.
     */
    public void startRemoteView(final AnchorInfo anchorInfo, final TxRoomListener.PlayCallback callback) {
        TXCLog.i(TAG, "API -> startRemoteView:" + anchorInfo.userID + ":" + anchorInfo.accelerateURL);
        Handler mainHandler = new Handler(getContext().getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPkPlayer == null) {
                    mPkPlayer = new TXLivePlayer(getContext().getApplicationContext());
                }
                // A PK stream that is already playing is left running, so a repeated onStartPK
                // does not restart it.
                if (mPkPlayer.isPlaying()) {
                    return;
                }
                if (mPkPlayer.isPlaying()) {
                    mPkPlayer.stopPlay(true);
                    mVideoViewPk.onDestroy();
                }

                //主播端进入连麦，先调整一下自己的分辨率
                if (playType == TxPlayConstants.TYPE_LIVE_PUSH) {// 主播连麦，同时推流
                    // While pushing, the anchor's own push quality, resolution and bitrate are
                    // changed for the PK session. stopRemoteView later restores the config held by
                    // the push worker.
                    if (mTxPlay instanceof TxPlayPush) {
                        TXLivePusher livePusher = ((TxPlayPush) mTxPlay).getmTXLivePusher();
                        livePusher.setVideoQuality(4, true, true);
                        TXLivePushConfig config = livePusher.getConfig();
                        config.setVideoResolution(0);
                        config.setAutoAdjustBitrate(false);
                        config.setVideoBitrate(800);
                        livePusher.setConfig(config);
                    }
                }
                mVideoViewPk.setVisibility(View.VISIBLE);
                mPkPlayer.setPlayerView(mVideoViewPk);
                mPkPlayer.enableHardwareDecode(true);
                mPkPlayer.setRenderMode(0);
                mPkPlayer.setPlayListener(new ITXLivePlayListener() {
                    @Override
                    public void onPlayEvent(int event, Bundle param) {
                        Log.d(TAG, "event " + event + "param  " + param.toString());
                        // Event 2004 is treated as the stream start. The pushing side first
                        // registers the PK stream with the window page, using the anchor's liveID
                        // and this room's liveId, and then onBegin is called. Events 2006 and
                        // -2301 go to onError, which onStartPK turns into onQuitPK. All other
                        // events pass through onEvent.
                        if (event == 2004) {
                            //如果是推流，处理一下 PKPlayer 的流触发
                            if (playType == TxPlayConstants.TYPE_LIVE_PUSH) {
                                if (getTxWinView() != null && mLiveModel != null) {
                                    getTxWinView().onAddPKVideoStream(anchorInfo.liveID, mLiveModel.liveId);
                                }
                            }
                            callback.onBegin();
                            TXLog.d(TAG, "onBegin");
                        } else if (event == 2006 || event == -2301) {
                            TXLog.d(TAG, "onBegin");
                            callback.onError(event, "[LivePlayer] 播放异常[" + param.getString("EVT_MSG") + "]");
                        } else {
                            callback.onEvent(event, param);
                        }
                    }

                    @Override
                    public void onNetStatus(Bundle param) {

                    }
                });
                // 根据连麦地址开始拉流
                if (mPkPlayer.startPlay(anchorInfo.accelerateURL, 5) != 0) {
                    // A non-zero return from startPlay is only logged, and no callback is invoked
                    // for it.
                    TXCLog.e(TAG, String.format("[BaseRoom] 播放成员 {%s} 地址 {%s} 失败", anchorInfo.userID, anchorInfo.accelerateURL));
                }
            }
        });

    }

    /**
     * Works like startRemoteView in reverse. The null checks run on the calling thread, and the
     * stop is posted to the main looper. The posted stop does nothing if no PK player was ever
     * created.
     */
    public void stopRemoteView(final AnchorInfo anchorInfo) {

        if (anchorInfo == null || anchorInfo.userID == null) {
            return;
        }

        TXCLog.i(TAG, "API -> stopRemoteView:" + anchorInfo.userID);

        if (getContext() == null) {
            return;
        }
        Handler mainHandler = new Handler(getContext().getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPkPlayer == null || mVideoViewPk == null) {
                    return;
                }
                mPkPlayer.stopPlay(true);
                mVideoViewPk.onDestroy();

                // For the pushing side, the PK stream is removed from the window page and the
                // pusher gets back the config held by the push worker, undoing the settings made
                // in startRemoteView.
                if (playType == TxPlayConstants.TYPE_LIVE_PUSH) {
                    getTxWinView().delPKVideoStream(anchorInfo.liveID, mLiveModel.liveId);
                    if (mTxPlay instanceof TxPlayPush) {
                        TXLivePusher livePusher = ((TxPlayPush) mTxPlay).getmTXLivePusher();
                        if (livePusher != null) {
                            livePusher.setVideoQuality(3, false, false);
                            TXLivePushConfig txLivePushConfig = ((TxPlayPush) mTxPlay).getTxLivePushConfig();
                            if (txLivePushConfig != null) {
                                livePusher.setConfig(txLivePushConfig);
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void switchCamera() {

        if (mTxPlay != null && mTxPlay instanceof TxPlayPush) {
            ((TxPlayPush) mTxPlay).switchCamera();
        }
    }

    @Override
    public void toggleSeekEnable(boolean b) {
        // Seek calls are dropped for any worker that is not the on-demand one.
        if (mTxPlay instanceof TxPlayVod) {
            ((TxPlayVod) mTxPlay).setmStartSeek(b);
        }
    }

    @Override
    public void vodSeek(int progress) {
        if (mTxPlay instanceof TxPlayVod) {
            ((TxPlayVod) mTxPlay).seek(progress);
        }
    }

    /**
     * Shared by whichever worker onActivityCreated builds. Each callback forwards to the window
     * page only when getTxWinView finds it, so events that arrive earlier are dropped.
     */
    private TxPlayAbs.StandPlayListener mPlayListener = new TxPlayAbs.StandPlayListener() {

        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (getTxWinView() != null) {
                getTxWinView().showPlayError(errInfo);
            }
        }

        @Override
        public void onPlayBegin() {
            if (getTxWinView() != null) {
                getTxWinView().hidePlayLoading();
            }
        }

        @Override
        public void onPushError(String msg) {
            if (getTxWinView() != null) {
                getTxWinView().showPushError(msg);
            }
        }

        @Override
        public void onPlayProgress(Bundle params) {
            if (getTxWinView() != null) {
                getTxWinView().setSeekBarPro(params);
            }
        }

        // A ratio above 1.3 selects full screen (mode 0); otherwise small-screen mode 2 is used.
        // For example, 1.78 goes full screen, while 1.3 or 0.56 goes to mode 2.
        @Override
        public void onMixChange(float videoRatio) {
            //视频宽高适配
            if (videoRatio > 1.3f) {
                //处于全屏
                adjustFullScreenVideoView(0);
            } else {
                //小屏模式
                adjustFullScreenVideoView(2);
            }
        }

    };

    /**
     * Looks up the window page at pager index 1 and caches it. Until the adapter exists, or while
     * index 1 gives null, it returns null and callers skip their UI work.
     */
    private TxWinView getTxWinView() {
        if (mTxWinFrag == null && mWindowPagerAdapter != null) {
            mTxWinFrag = (TxWinView) mWindowPagerAdapter.getFragmentByIndex(1);
        }
        return mTxWinFrag;
    }

    /**
     * Tabs are added in order, so TransFragment is index 0 and TxPlayWinFrag is index 1, which
     * getTxWinView relies on. The window page receives this fragment's own arguments, and the
     * pager opens on it.
     */
    private void initWindow() {
        mWindowPagerAdapter = new PlayWinPagerAdapter(getChildFragmentManager(), getContext());
        mWindowViewPager.setAdapter(mWindowPagerAdapter);
        mWindowPagerAdapter.addTab("trans", "trans", TransFragment.class, new Bundle());
        mWindowPagerAdapter.addTab("window", "window", TxPlayWinFrag.class, getArguments());
        mWindowViewPager.setCurrentItem(1);
        mWindowViewPager.setClickable(false);
    }

    /**
     * Both loading views are looked up through the activity, and if either is missing nothing
     * changes. The drawable is set again on each call, so start or stop acts on the image's
     * current AnimationDrawable.
     */
    private void showPKLoadingAnimation(boolean show) {
        if (mActivity == null) return;
        FrameLayout loading_background = (FrameLayout) mActivity.findViewById(R.id.loading_background_pk);
        ImageView loading_img = (ImageView) mActivity.findViewById(R.id.loading_imageview_pk);
        if (loading_background == null || loading_img == null) {
            return;
        }
        loading_background.setVisibility(show ? View.VISIBLE : View.GONE);
        loading_img.setVisibility(show ? View.VISIBLE : View.GONE);
        loading_img.setImageResource(R.drawable.linkmic_loading);
        AnimationDrawable anim = (AnimationDrawable) loading_img.getDrawable();
        if (show) {
            anim.start();
        } else {
            anim.stop();
        }
    }
}
