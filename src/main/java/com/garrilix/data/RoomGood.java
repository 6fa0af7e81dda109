/*
 * Serializable bean for one goods item shown in a room, with text prices, a timing window and two
 * flags. The three Long time getters turn a null field into 0L, so callers can compare them
 * without null checks. The other getters return their fields as stored.
 */
package com.garrilix.data;

import java.io.Serializable;

public  class RoomGood implements Serializable {


    private String commodityId;//商品id
    private String commodityName;//商品名称
    /**
     * Prices are kept as Strings, so any arithmetic needs parsing first.
     */
    private String livePrice;
    private String servantsPrice;//折扣后的价格
    private String originalPrice; //商品市场价
    /**
     * A String flag, compared as text.
     */
    private String isSelf;//是否是自己的商品
    /**
     * type and id are public with no accessors, so they are read and written directly.
     */
    public String type;
    public String id;//折扣id

    /**
     * Boxed so that a value can be absent. The three time getters return 0L for null, so an unset
     * endTime reads 0 and a set 1700 reads 1700.
     */
    private Long beginTime;
    private Long endTime;
    private Long nowTime;



    private String thumbnail;

    //判断是否是秒杀产品
    private boolean isSecondsGood=false;
    /**
     * Starts false, like isSecondsGood. Its accessors are isInterpretation and setInterpretation,
     * and the setter drops the is prefix.
     */
    private boolean isInterpretation=false;


    public Long getBeginTime() {
        if(beginTime == null){
            return 0L;
        }
        return beginTime;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public Long getEndTime() {
        if(endTime == null){
            return 0L;
        }
        return endTime;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public String getLivePrice() {
        return livePrice;
    }

    public Long getNowTime() {
        if(nowTime == null){
            return 0L;
        }
        return nowTime;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getServantsPrice() {
        return servantsPrice;
    }


    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isInterpretation() {
        return isInterpretation;
    }

    public boolean isSecondsGood() {
        return isSecondsGood;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setInterpretation(boolean interpretation) {
        isInterpretation = interpretation;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public void setLivePrice(String livePrice) {
        this.livePrice = livePrice;
    }

    public void setNowTime(Long nowTime) {
        this.nowTime = nowTime;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSecondsGood(boolean secondsGood) {
        isSecondsGood = secondsGood;
    }

    public void setServantsPrice(String servantsPrice) {
        this.servantsPrice = servantsPrice;
    }


    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
