// Stand-in for the Tencent LiteAV SDK's com.tencent.rtmp.TXVodPlayer: an on-demand (replay) player.
// No media is decoded here; it keeps the play state and position and tells the listener, on the
// main thread, that playback began.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private float rate = 1.0f;
    private boolean hardwareDecode;
    private int renderRotation;
    private int renderMode;
    private boolean autoPlay = true;
    private String playUrl;
    private boolean started;
    private boolean paused;
    private boolean begun;
    /**
     * Only startPlay, stopPlay and seek change the position; with nothing decoded it never
     * advances, and no progress or end event is ever sent, unlike the real player, which reports
     * both.
     */
    private float position;

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    /**
     * Rate, decode and render settings are only stored and change nothing, unlike the real player.
     */
    public void setRate(float rate) {
        this.rate = rate;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Returns 0 when started, -1 for an empty address. Without auto-play the player waits for
     * resume().
     */
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        playUrl = url;
        started = true;
        begun = false;
        position = 0;
        paused = !autoPlay;
        if (autoPlay) {
            postBegin();
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        started = false;
        paused = false;
        playUrl = null;
        position = 0;
        return 0;
    }

    public void pause() {
        if (started) {
            paused = true;
        }
    }

    public void resume() {
        if (started && paused) {
            paused = false;
            // Only the first start of a play is reported as its begin.
            if (!begun) {
                postBegin();
            }
        }
    }

    /**
     * Position in seconds.
     */
    public void seek(float seconds) {
        position = seconds;
    }

    public boolean isPlaying() {
        return started && !paused;
    }

    private void postBegin() {
        begun = true;
        final String startedUrl = playUrl;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && isPlaying() && startedUrl.equals(playUrl)) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_MSG, "开始播放");
                    listener.onPlayEvent(TXVodPlayer.this, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
                }
            }
        });
    }
}
