// Stand-in for the Tencent LiteAV SDK's com.tencent.rtmp.TXLivePlayer: a live stream player. No
// stream is pulled here; it keeps the play state and tells the listener, on the main thread, that
// playback began.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config;
    private TXCloudVideoView playerView;
    private boolean hardwareDecode;
    private int renderMode;
    private String playUrl;
    private int playType;
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
        this.context = context;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    /**
     * Returns 0 when started, -1 for an empty address.
     */
    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        playUrl = url;
        playType = type;
        playing = true;
        paused = false;
        final String startedUrl = url;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dropped when the play was stopped or restarted on another address meanwhile.
                if (listener != null && playing && startedUrl.equals(playUrl)) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_MSG, "开始播放");
                    listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        playUrl = null;
        return 0;
    }

    public void pause() {
        if (playing) {
            paused = true;
        }
    }

    public void resume() {
        paused = false;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }
}
