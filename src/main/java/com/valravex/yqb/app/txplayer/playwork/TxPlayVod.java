/*
 * Wraps a video-on-demand player behind the TxPlayAbs lifecycle. onCreate stores the context and
 * listener, builds a play config, then builds a player that takes that config, so initConfig must
 * run before initPlayer. play binds the render view and starts the URL with autoplay on; pause,
 * resume, seek and view swaps all go to that same player. An inner listener turns player events
 * into StandPlayListener callbacks and resets the shared mVideoPlay/mVideoPause flags. mStartSeek
 * is set from outside and mutes progress callbacks while it is true.
 */
package com.valravex.yqb.app.txplayer.playwork;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

public class TxPlayVod extends TxPlayAbs {

    /**
     * Null until initPlayer runs; after that the same instance is reused by every later initPlayer
     * call.
     */
    private TXVodPlayer mVodPlayer = null;

    private TXVodPlayConfig mPlayConfig = null;

    private ITXVodPlayListener mVodPlayListener;

    /**
     * While true, progress events are dropped so nothing downstream moves with playback; it is
     * only changed through setmStartSeek.
     */
    private boolean          mStartSeek;

    /**
     * Base directory for the player cache; it reads mContext, so it needs onCreateInit to have run
     * first.
     */
    public String getInnerSDCardPath() {
        return mContext.getExternalFilesDir(null).getAbsolutePath();
    }

    @Override
    public void initConfig() {
        if (mPlayConfig == null) {
            mPlayConfig = new TXVodPlayConfig();
        }
        // The cache lives in "<external files dir>/txcache" and is limited to a single item by the
        // next line.
        mPlayConfig.setCacheFolderPath(getInnerSDCardPath() + "/txcache");
        mPlayConfig.setMaxCacheItems(1);
        // The header map stays empty, so setHeaders receives no entries.
        HashMap<String, String> headers = new HashMap<>();
        mPlayConfig.setMaxBufferSize(100);
        // Sets how often PLAY_EVT_PLAY_PROGRESS arrives, which is what drives onPlayProgress in
        // the listener below.
        mPlayConfig.setProgressInterval(200);
        mPlayConfig.setHeaders(headers);
    }

    @Override
    public void initPlayer() {
        if (mVodPlayer == null) {
            mVodPlayer = new TXVodPlayer(mContext);
        }

        // The listener is created once and then reattached on each call.
        if (mVodPlayListener == null) {
            mVodPlayListener = new TXVodPlayListener();
        }
        mVodPlayer.setVodListener(mVodPlayListener);
        mVodPlayer.setRate(1.0f);
        mVodPlayer.enableHardwareDecode(true);
        mVodPlayer.setRenderRotation(0);
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);

        // Hands over mPlayConfig; onCreate calls initConfig first so this is not null on the
        // normal path.
        mVodPlayer.setConfig(mPlayConfig);

        // With autoplay on, startPlay in play begins playback without a separate resume call.
        mVodPlayer.setAutoPlay(true);
    }

    public boolean ismStartSeek() {
        return mStartSeek;
    }

    @Override
    public void onCreate(Context context, StandPlayListener listener) {
        // The base init must come first because initConfig and initPlayer both read mContext.
        super.onCreateInit(context, listener);
        initConfig();
        initPlayer();
    }

    @Override
    public void onDestroy() {
        // Dropping mPlayListener stops any further callbacks to the outside listener, while the
        // player object itself is kept and only stopped.
        if (mPlayConfig != null) {
            mPlayConfig = null;
        }

        if (mPlayListener != null) {
            mPlayListener = null;
        }

        if (mVodPlayer != null) {
            // Detaching first means the inner listener no longer receives events from this player.
            mVodPlayer.setVodListener(null);
            mVodPlayer.stopPlay(true);
        }
        mVideoPause = false;
        mVideoPlay = false;
    }

    @Override
    public void onPause() {
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    @Override
    public void play(String url, TXCloudVideoView videoView) {
        // mVodPlayer is used without a null check, so play requires onCreate to have run.
        mVodPlayer.setPlayerView(videoView);
        mPlayUrl = url;
        int result = mVodPlayer.startPlay(mPlayUrl);
        if (result != 0) {

        }
    }

    /**
     * progress is in milliseconds and the player takes seconds, e.g. 15500 becomes 15.5f; if
     * playback was paused, seeking also resumes it.
     */
    public void seek(int progress) {
        if (mVodPlayer != null) {
            mVodPlayer.seek(progress / 1000f);
            if (!mVodPlayer.isPlaying()) {
                mVodPlayer.resume();
            }
        }
    }

    @Override
    public void setVideoView(TXCloudVideoView videoView) {
        // The view is stored in the base even when no player exists yet; the player is rebound
        // only once it does.
        super.setVideoView(videoView);
        if (mVodPlayer != null) {
            mVodPlayer.setPlayerView(videoView);
        }
    }

    public void setmStartSeek(boolean mStartSeek) {
        this.mStartSeek = mStartSeek;
    }

    class TXVodPlayListener implements ITXVodPlayListener {
        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
            // PLAY_BEGIN goes straight to the outside listener; mPlayListener can be null after
            // onDestroy, hence the check.
            if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                if (mPlayListener != null) {
                    mPlayListener.onPlayBegin();
                }
            }
            else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                if (mStartSeek) {
                    return;
                }
                if (mPlayListener != null) {
                    mPlayListener.onPlayProgress(param);
                }
                // Returning here means a progress event never reaches the error check at the end.
                return;
            }
            else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT
                    || event == TXLiveConstants.PLAY_EVT_PLAY_END
                    || event == TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND) {
                // End of playback, a dropped connection or a missing file all leave the player
                // neither playing nor paused.
                mVideoPlay = false;
                mVideoPause = false;
            }
            else if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
                int videoWidth = param.getInt(TXLiveConstants.EVT_PARAM1, 0);
                int videoHeight = param.getInt(TXLiveConstants.EVT_PARAM2, 0);
                if (videoWidth > 0 && videoHeight > 0) {
                    // The ratio is height over width, e.g. 1280x720 gives 720/1280 = 0.5625; a
                    // zero side is skipped so there is no division by zero.
                    float mixRate = (float) videoHeight / (float) videoWidth;
                    if (mPlayListener != null) {
                        mPlayListener.onMixChange(mixRate);
                    }
                }
            }
            // every error event, including the ones handled above, is shown to the user
            if (event < 0) {
                Toast.makeText(mContext, param.getString(TXLiveConstants.EVT_MSG), Toast.LENGTH_SHORT)
                     .show();
            }
        }

        /**
         * Network status updates are received but ignored.
         */
        @Override
        public void onNetStatus(TXVodPlayer player, Bundle status) {

        }
    }
}
