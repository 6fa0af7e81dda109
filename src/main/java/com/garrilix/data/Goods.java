/*
 * Carries one commodity for display or selection: ids, name, images, several prices kept as text,
 * and a seller avatar and nickname. It implements Serializable, which needs every field to be
 * serializable, and all fields here are String or boolean. Two separate selection fields exist,
 * and nothing here keeps them in step.
 */
package com.garrilix.data;

import java.io.Serializable;

public class Goods implements Serializable {
    /**
     * Boolean selection flag read by isCheck(). It is distinct from the String isCheck field,
     * which has its own getIsCheck/setIsCheck pair.
     */
    private boolean check;
    private String anchorUserId;
    private String commodityId;
    private String commodityName,coverUrl;
    /**
     * livePrice, handpickPrice, servantsPrice and originalPrice are all Strings. Any arithmetic
     * needs parsing by the caller, and a null or non-numeric value reaches that caller unchanged.
     */
    private String livePrice;
    private String thumbnail;
    private String purchase,isCheck;
    private String handpickPrice;

    public String getHandpickPrice() {
        return handpickPrice;
    }

    public void setHandpickPrice(String handpickPrice) {
        this.handpickPrice = handpickPrice;
    }

    public String getServantsPrice() {
        return servantsPrice;
    }

    public void setServantsPrice(String servantsPrice) {
        this.servantsPrice = servantsPrice;
    }

    /**
     * Declared between methods; field position does not affect behaviour.
     */
    private String servantsPrice;
    /**
     * Returns the boolean check field, not the String isCheck field, despite the shared name.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Returns the String isCheck field. Setting it never changes the boolean returned by
     * isCheck().
     */
    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Three String fields in one declaration, each null until its setter runs.
     */
    private String originalPrice,headimgurl,nickname;
    public String getAnchorUserId() {
        return anchorUserId;
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getLivePrice() {
        return livePrice;
    }

    public void setLivePrice(String livePrice) {
        this.livePrice = livePrice;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPurchase() {
        return purchase;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
