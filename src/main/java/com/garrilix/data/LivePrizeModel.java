/*
 * Public fields for one prize, all Strings except isDiscount. Nothing here enforces the 0 or 1
 * values that isDiscount is documented to take.
 */
package com.garrilix.data;

/**
 * 奖品model
 */
public class LivePrizeModel {

    public String liveId;
    public String id;
    public String type;
    public String commodityId;
    public String livePrice;
    public String description;
    public String thumbnail;
    public String price;
    public String commodityName;
    public String beginTime;
    public String liveUserId;
    public String endTime;
    public int isDiscount;//0：不能使用折扣利率；1表示：可以使用折扣利率
}
