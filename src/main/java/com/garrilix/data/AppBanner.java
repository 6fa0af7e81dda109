package com.garrilix.data;

/**
 * Banner / icon entry: image, title and click-through link.
 */
public class AppBanner {

    /**
     * Only the image address has an accessor; title and link are read as fields.
     */
    public String imageUrl;//图片地址
    public String title;//标题
    public String link;//跳转链接

    public String getImageUrl() {
        return imageUrl;
    }
}
