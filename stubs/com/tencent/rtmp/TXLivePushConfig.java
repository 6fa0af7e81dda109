// Stand-in for the Tencent LiteAV SDK's com.tencent.rtmp.TXLivePushConfig: pusher settings.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {

    /**
     * Every setting is only stored, and TXLivePusher reads back just the front-camera flag through
     * isFrontCamera; the real config drives capture and encoding.
     */
    private int videoResolution;
    private boolean frontCamera = true;
    private boolean ans;
    private boolean aec;
    private boolean agc;
    private boolean touchFocus = true;
    private int videoEncodeGop;
    private int customModeType;
    private int pauseFlag;
    private Bitmap pauseImg;
    private boolean autoAdjustBitrate;
    private int videoBitrate;

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void enableANS(boolean enable) {
        ans = enable;
    }

    public void enableAEC(boolean enable) {
        aec = enable;
    }

    public void enableAGC(boolean enable) {
        agc = enable;
    }

    public void setTouchFocus(boolean touchFocus) {
        this.touchFocus = touchFocus;
    }

    public void setVideoEncodeGop(int gopSeconds) {
        videoEncodeGop = gopSeconds;
    }

    public void setCustomModeType(int type) {
        customModeType = type;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setAutoAdjustBitrate(boolean autoAdjust) {
        autoAdjustBitrate = autoAdjust;
    }

    public void setVideoBitrate(int kbps) {
        videoBitrate = kbps;
    }

    boolean isFrontCamera() {
        return frontCamera;
    }
}
