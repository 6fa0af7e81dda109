/*
 * Bean describing one commodity to order. A single seven-argument constructor fills it, and plain
 * getters and setters then read or change each field.
 */
package com.garrilix.data;

public class OrderinfoGsonE {
    private int amount;
    /**
     * Held as a long, unlike the int tempSpecId, so ids beyond the int range fit here.
     */
    private long commodityId;
    private String commodityName;
    private double livePrice;
    private String liveUserId;
    private String specification;
    private int tempSpecId;

    /**
     * The arguments come in a different order from the fields: tempSpecId is fifth and amount is
     * last, and both are ints. Swapping them still compiles, so passing 2 and 1001 the wrong way
     * round silently stores spec id 1001 as the amount. There is no no-argument constructor.
     */
    public OrderinfoGsonE(long commodityId, String commodityName, double livePrice, String specification, int tempSpecId,String liveUserId,int amount) {
        this.commodityId = commodityId;
        this.commodityName = commodityName;
        this.livePrice = livePrice;
        this.specification = specification;
        this.liveUserId = liveUserId;
        this.amount = amount;
        this.tempSpecId = tempSpecId;
    }

    public int getAmount() {
        return amount;
    }

    public long getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public double getLivePrice() {
        return livePrice;
    }

    public String getLiveUserId() {
        return liveUserId;
    }

    public String getSpecification() {
        return specification;
    }

    public int getTempSpecId() {
        return tempSpecId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCommodityId(long commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setLivePrice(double livePrice) {
        this.livePrice = livePrice;
    }

    public void setLiveUserId(String liveUserId) {
        this.liveUserId = liveUserId;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setTempSpecId(int tempSpecId) {
        this.tempSpecId = tempSpecId;
    }
}
