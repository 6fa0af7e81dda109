/*
 * Plays a live stream pulled from a URL with TXLivePlayer and forwards player events to the
 * StandPlayListener. onCreate stores the context and listener, then builds the play config and the
 * player in that order, because initPlayer hands the config to the player. play posts to the main
 * looper to bind the view and start playback. onPause and onResume act on the player only while it
 * exists. onDestroy detaches the listener before stopping, so no events reach the callbacks
 * afterward.
 */
package com.valravex.yqb.app.txplayer.playwork;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Function: 基于LiteAVSDK的拉流播放
 */
public class TxPlayPull extends TxPlayAbs {
    protected TXLivePlayer mTXLivePlayer;
    protected TXLivePlayConfig mTXLivePlayConfig;
    private TXLivePlayListener mTxLivePlayListener;

    /**
     * Turns raw player event codes into StandPlayListener calls; all other events and the network
     * status are ignored.
     */
    class TXLivePlayListener implements ITXLivePlayListener {

        public void onPlayEvent(int event, Bundle bundle) {
            // For event -2301 the EVT_MSG text is logged and the whole bundle, as a string, is
            // passed to onError with the code.
            if (event == -2301) {
                String playmsg = " 拉流失败[" + bundle.getString("EVT_MSG") + "]";
                TXCLog.e(TAG, event + playmsg);

                TxPlayAbs.StandPlayListener playListener = mPlayListener;
                if (playListener != null) {
                    playListener.onError(event, bundle.toString());
                }
            }

            if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {//2004
                // Unlike the other branches this one has no null check, so a listener must be set
                // before playback begins.
                mPlayListener.onPlayBegin();
            } else if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {//2009
                int width = bundle.getInt(TXLiveConstants.EVT_PARAM1, 0);
                int height = bundle.getInt(TXLiveConstants.EVT_PARAM2, 0);
                if (width > 0 && height > 0) {
                    // Ratio is height over width: 1280x720 gives 720/1280 = 0.5625. A missing
                    // width or height reads as 0 and is filtered out by the check above.
                    float rate = height / (float) width;
                    TxPlayAbs.StandPlayListener playListener = mPlayListener;
                    if (playListener != null) {
                        playListener.onMixChange(rate);
                    }
                }
            }
        }

        public void onNetStatus(Bundle bundle) {
        }
    }

    @Override
    public void initConfig() {
        super.initConfig();
        // The config is built only once; repeated calls keep the existing one.
        if (mTXLivePlayConfig == null) {
            mTXLivePlayConfig = new TXLivePlayConfig();
            mTXLivePlayConfig.setAutoAdjustCacheTime(true);
            // The maximum and minimum are both 2.0, so the automatically adjusted cache time has
            // no room to move off that value.
            mTXLivePlayConfig.setMaxAutoAdjustCacheTime(2.0f);
            mTXLivePlayConfig.setMinAutoAdjustCacheTime(2.0f);
        }
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        // The null checks make initPlayer safe to call more than once without creating a second
        // listener or player.
        if (mTxLivePlayListener == null) {
            mTxLivePlayListener = new TXLivePlayListener();
        }
        if (mTXLivePlayer == null) {
            // mContext is the application context stored by onCreateInit, so onCreateInit must run
            // first.
            mTXLivePlayer = new TXLivePlayer(mContext);
            mTXLivePlayer.enableHardwareDecode(true);
            // This needs the config from initConfig, which onCreate runs just before.
            mTXLivePlayer.setConfig(mTXLivePlayConfig);
            mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            mTXLivePlayer.setPlayListener(mTxLivePlayListener);
        }
    }

    @Override
    public void onCreate(Context context, TxPlayAbs.StandPlayListener listener) {
        super.onCreateInit(context, listener);
        initConfig();
        initPlayer();
    }

    @Override
    public void onDestroy() {
        // Nulling these references lets a later onCreate rebuild everything through the null
        // checks in initConfig and initPlayer.
        if (mTxLivePlayListener != null) {
            mTxLivePlayListener = null;
        }

        if (mTXLivePlayConfig != null) {
            mTXLivePlayConfig = null;
        }

        if (mTXLivePlayer != null) {
            // Removing the listener before stopping keeps events raised by the stop from reaching
            // the callbacks.
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(true); // true 代表清除最后一帧画面
            mTXLivePlayer = null;
        }
    }


    @Override
    public void onPause() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.pause();
        }
    }

    @Override
    public void onResume() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.resume();
        }
    }

    @Override
    public void play(final String playUrl, final TXCloudVideoView videoView) {
        // The URL is kept in a field that the posted Runnable reads when it runs, so a second play
        // call made before then replaces it.
        this.mPlayUrl = playUrl;

        // Posting to the main looper lets play be called from any thread while the view and player
        // calls run on the UI thread.
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    videoView.setVisibility(View.VISIBLE);
                }

                // A null or empty URL reports error -6 instead of starting playback.
                if (mPlayUrl != null && mPlayUrl.length() > 0) {
                    int type = getPlayType(mPlayUrl);

                    if (mTXLivePlayer != null) {
                        mTXLivePlayer.setPlayerView(videoView);
                        mTXLivePlayer.startPlay(mPlayUrl, type);
                    }
                    if (mPlayListener != null) {
                        // onSuccess fires as soon as playback has been requested. onPlayBegin
                        // comes later, from the PLAY_EVT_PLAY_BEGIN event.
                        mPlayListener.onSuccess();
                    }

                } else {
                    //错误
                    if (mPlayListener != null) {
                        mPlayListener.onError(-6, "[PlayService] 未找到CDN播放地址");
                    }
                }

            }
        });
    }

}
