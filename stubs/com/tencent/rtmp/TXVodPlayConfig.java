// Stand-in for the Tencent LiteAV SDK's com.tencent.rtmp.TXVodPlayConfig: on-demand player settings.
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {

    /**
     * These settings are only stored; TXVodPlayer keeps the config but never reads it, unlike the
     * real SDK, where they shape caching, buffering and progress reports.
     */
    private String cacheFolderPath;
    private int maxCacheItems;
    private float maxBufferSize;
    private int progressInterval;
    private Map<String, String> headers;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int count) {
        maxCacheItems = count;
    }

    public void setMaxBufferSize(float size) {
        maxBufferSize = size;
    }

    public void setProgressInterval(int intervalMs) {
        progressInterval = intervalMs;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
