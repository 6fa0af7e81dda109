// Stand-in for the Tencent LiteAV SDK's com.tencent.rtmp.TXLivePlayConfig: live player cache settings.
package com.tencent.rtmp;

public class TXLivePlayConfig {

    /**
     * These values are only stored; TXLivePlayer keeps the config but never reads it, unlike the
     * real SDK, where they bound the player's cache.
     */
    private boolean autoAdjustCacheTime;
    private float maxAutoAdjustCacheTime;
    private float minAutoAdjustCacheTime;

    public void setAutoAdjustCacheTime(boolean autoAdjust) {
        autoAdjustCacheTime = autoAdjust;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }
}
