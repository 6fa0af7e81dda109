/*
 * Declares the player-side operations a room window calls: pushing to an RTMP URL, playing a video
 * URL, muting, switching camera, starting or leaving a PK with another anchor, and seeking or
 * freezing on-demand playback.
 */
package com.valravex.yqb.app.txplayer.room;

import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AnchorInfo;

public interface TxPlayView {
    void startPush(final String rtmpUrl);

    void startPlay(String mp4Url);

    void muteLocalAudio(boolean mute);

    void switchCamera();

    void onStartPK(AnchorInfo anchorInfo);

    void onQuitPK(boolean needResponse, AnchorInfo anchorInfo);

    /**
     * 点播 进度条调节
     *
     * @param currentTime
     */
    void vodSeek(int currentTime);

    /**
     * 暂停播放和播放的响应
     *
     * @param start true , 响应 ， false ，不响应。
     */
    void toggleSeekEnable(boolean start);
}
