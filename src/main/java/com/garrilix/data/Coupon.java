/*
 * Holds one coupon's name, value, money amount, type flag, rule and explanation text, validity
 * dates and flags as a plain mutable bean. No method checks one field against another, so for
 * example startTime is not kept before endTime.
 */
package com.garrilix.data;

import java.util.Date;

public class Coupon {
    /**
     * couponValue and couponMoney are separate ints. Nothing here derives one from the other or
     * checks their range.
     */
    private int couponValue;
    private String couponName;

    /**
     * Returns the stored Date object itself, not a copy, so changing it through the returned
     * reference changes this coupon too. The same holds for getStartTime and getEndTime.
     */
    public Date getAddTime() {
        return addTime;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public String getCouponName() {
        return couponName;
    }

    /**
     * couponType is a boolean, so only two kinds can be told apart. Like deadline and state, it
     * reads false until set.
     */
    public boolean isCouponType() {
        return couponType;
    }

    public int getCouponValue() {
        return couponValue;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getExplain() {
        return explain;
    }

    public int getId() {
        return id;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public String getRule() {
        return rule;
    }

    public Date getStartTime() {
        return startTime;
    }

    public boolean isDeadline() {
        return deadline;
    }

    public boolean isState() {
        return state;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(boolean couponType) {
        this.couponType = couponType;
    }

    public void setCouponValue(int couponValue) {
        this.couponValue = couponValue;
    }

    public void setDeadline(boolean deadline) {
        this.deadline = deadline;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setState(boolean state) {
        this.state = state;
    }


    /**
     * These fields are declared below the accessors that use them. Java allows this for instance
     * fields, so moving them changes nothing.
     */
    private int couponMoney;
    private boolean couponType;

    private String rule;
    private String explain;
    private Date startTime;
    private Date endTime;
    private boolean deadline;
    private Date addTime;
    private boolean state;
    private int id;
    private String imageUuid;
}
