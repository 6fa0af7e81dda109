package com.garrilix.data;

/**
 * Home page advert shown in a dialog.
 */
public class HomeAdvE {

    public String imageUrl;//广告图片地址
    /**
     * Despite its name, this holds the click-through link, not an image address.
     */
    public String imageHttp;//点击跳转链接

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageHttp() {
        return imageHttp;
    }
}
