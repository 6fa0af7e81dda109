/*
 * Holds one shopping-cart line: commodity, quantity, prices, specification, seller and supplier
 * ids, stock, shelf and flash-sale state, plus a selection flag. The fields are public and also
 * reachable through getters and setters, and both paths touch the same values. The class is
 * Serializable, and every field is a primitive or a String.
 */
package com.garrilix.data;

import java.io.Serializable;

public class MallShopCarGoodsModel implements Serializable {

    public int commodityId;
    public int amount;
    /**
     * anchorUserId is a long, while supplierId and tempSpecId are ints.
     */
    public long anchorUserId;
    public String addTime;
    public String commodityName;
    public double livePrice;
    public double originalPrice;
    public String thumbnail;
    public String specification;
    /***
     * 是否被选中
     */
    public boolean isSelected;
    public String shareId;
    public String liveId;
    public String message;  //卖家留言
    public int supplierId;  //商户id
    public int tempSpecId;  //规格id
    public int repertory;//商品库存，如果是规格那么则是规格库存，如果不是规格则是商品主表的库存
    public int isShelves;//是否上架，0 否，1是
    public String discountType;//逗号相隔
    public int flashPromotionLimit;//秒杀抢购数量
    public int flashStatus;//秒杀状态 0未开始 1进行中 -1已结束


    /**
     * Only some fields have accessors; the rest, such as shareId, liveId, message and
     * discountType, are read and written through the public fields.
     */
    public int getAmount() {
        return amount;
    }

    public long getAnchorUserId() {
        return anchorUserId;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public int getIsShelves() {
        return isShelves;
    }

    public double getLivePrice() {
        return livePrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getSpecification() {
        return specification;
    }

    public int getTempSpecId() {
        return tempSpecId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAnchorUserId(long anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setIsShelves(int isShelves) {
        this.isShelves = isShelves;
    }

    public void setLivePrice(double livePrice) {
        this.livePrice = livePrice;
    }

    /**
     * The setter takes an int while the field is a double, so the argument widens on assignment. A
     * fractional price such as 9.9 must be assigned to the public field directly.
     */
    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setTempSpecId(int tempSpecId) {
        this.tempSpecId = tempSpecId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
