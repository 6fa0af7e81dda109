/*
 * Plain holder of what one share sends: text fields, an address, a mini program path, two flags
 * and a thumbnail bitmap. Nothing is checked or copied; each field keeps Java's default (null, 0
 * or false) until set, and getters return the stored values as they are.
 */
package com.valravex.yqb.common.share.bean;

import android.graphics.Bitmap;

/**
 * 分享内容
 */
public class Share {

    private String appName;
    private int appShareIcon;
    private int bitmapResID;
    private String title;
    private String content;
    private String summary;
    private String description;
    private String imageUrl;
    private String url;
    /**
     * 小程序页面路径
     */
    private String minaPath;
    /**
     * true 分享小程序卡片，false 分享网页或图片
     */
    private boolean shareMini;
    /**
     * true 只分享缩略图这张图片
     */
    private boolean onlyImg;
    /**
     * Held by reference: getThumbBitmap hands out the same Bitmap, so a caller that recycles or
     * edits it affects this Share too.
     */
    private Bitmap thumbBitmap;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppShareIcon(int appShareIcon) {
        this.appShareIcon = appShareIcon;
    }

    public void setBitmapResID(int bitmapResID) {
        this.bitmapResID = bitmapResID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns null until setMinaPath is called.
     */
    public String getMinaPath() {
        return minaPath;
    }

    public void setMinaPath(String minaPath) {
        this.minaPath = minaPath;
    }

    public boolean isShareMini() {
        return shareMini;
    }

    /**
     * Only stores the flag; it does not clear the web or image fields, so both kinds of data can
     * be set at once.
     */
    public void setShareMini(boolean shareMini) {
        this.shareMini = shareMini;
    }

    public boolean isOnlyImg() {
        return onlyImg;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }
}
