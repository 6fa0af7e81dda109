/*
 * Defines the shared life cycle for wrappers around Tencent's LiteAV player and picks a concrete
 * wrapper by type. Callers get an instance from newInstance, call onCreate with a listener, then
 * call play with a URL and a view. onPause, onResume and onDestroy follow the host's life cycle.
 * Subclasses store the application Context and listener through onCreateInit and report events
 * back through StandPlayListener. initConfig and initPlayer are empty hooks for subclasses to
 * fill.
 */
package com.valravex.yqb.app.txplayer.playwork;

import android.content.Context;
import android.os.Bundle;

import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 实现播放，推拉流的默认实现
 */
public abstract class TxPlayAbs {
    protected String TAG = "TxPlayAbs";

    protected Context mContext;
    protected StandPlayListener mPlayListener;
    protected boolean mVideoPlay;
    protected boolean mVideoPause;
    protected String mPlayUrl;

    // ------------- 初始化播放器 -----------------

    /**
     * 初始化回调配置
     */
    public abstract void onCreate(Context context, StandPlayListener listener);

    /**
     * 初始化配置
     */
    public void initConfig() {
    }

    ;

    /**
     * 初始化播放器（1.实例化 2.配置回调 3.配置参数）
     */
    public void initPlayer() {
    }

    ;

    // ------------- 开始播放 -----------------
    public abstract void play(String playUrl, TXCloudVideoView videoView);


    // ------------- 控制播放 -----------------
    public interface StandPlayListener {


        public void onPlayProgress(Bundle bundle);


        /**
         * In the pull implementation this receives height divided by width of the video.
         */
        public void onMixChange(float rate);

        public void onPlayBegin();

        public void onPushError(String message);

        public void onError(int errCode, String errMsg);

        public void onSuccess();
    }

    // ------------- 释放资源 -----------------

    /**
     * 页面不再使用播放器页面时，释放播放器。如Activity退出
     */
    public abstract void onDestroy();

    /**
     * 指定时间停止播放流。如Activity切换到后台
     */
    public abstract void onPause();

    /**
     * 指定时间继续播放。如Activity恢复时。
     */
    public abstract void onResume();


    public void onCreateInit(Context context, StandPlayListener listener) {
        // Keeping the application Context rather than the one passed in stops the player from
        // holding on to an Activity.
        mContext = context.getApplicationContext();
        mPlayListener = listener;
    }


    public void setVideoView(TXCloudVideoView mVideoView) {

    }

    /**
     * 根据播放地址计算播放方式
     */
    protected int getPlayType(String playUrl) {
        int type = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        if (playUrl.startsWith("rtmp://")) {
            type = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
            type = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        }
        return type;
    }

    /**
     * 根据类型创建播放实现
     */
    public static TxPlayAbs newInstance(int type) {
        // TYPE_LIVE_PUSH gives the pushing wrapper and TYPE_LIVE the pulling one; every other
        // value falls back to the VOD wrapper.
        if (type == TxPlayConstants.TYPE_LIVE_PUSH) {
            return new TxPlayPush();
        } else if (type == TxPlayConstants.TYPE_LIVE) {
            return new TxPlayPull();
        } else {
            return new TxPlayVod();
        }
    }

}
