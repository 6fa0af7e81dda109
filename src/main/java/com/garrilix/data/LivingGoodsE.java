/*
 * Holds one commodity with its prices as doubles and an int commodityId, and prints all six fields
 * in toString. Unlike Goods, where prices and ids are Strings, these values can be compared or
 * summed directly.
 */
package com.garrilix.data;

public class LivingGoodsE {

    /**
     * livePrice, originalPrice and servantsPrice are doubles, so sums are not exact decimals. For
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double livePrice;
    private String thumbnail;
    private double originalPrice;
    private double servantsPrice;
    private int commodityId;
    private String commodityName;

    public int getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public double getLivePrice() {
        return livePrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getServantsPrice() {
        return servantsPrice;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setLivePrice(double livePrice) {
        this.livePrice = livePrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setServantsPrice(double servantsPrice) {
        this.servantsPrice = servantsPrice;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        // String fields print in single quotes and numbers print bare. A default object therefore
        // shows livePrice=0.0 and thumbnail='null'.
        return "LivingGoodsE{" +
                "livePrice=" + livePrice +
                ", thumbnail='" + thumbnail + '\'' +
                ", originalPrice=" + originalPrice +
                ", servantsPrice=" + servantsPrice +
                ", commodityId=" + commodityId +
                ", commodityName='" + commodityName + '\'' +
                '}';
    }
}
