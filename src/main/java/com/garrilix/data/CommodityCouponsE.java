/*
 * Holds one coupon's data through private fields with getters and setters. This covers the name,
 * value, type, validity window, explanation, rule and state. The booleans couponType, deadline and
 * state are read through is-prefixed getters instead of get-prefixed ones.
 */
package com.garrilix.data;

public class CommodityCouponsE {

    /**
     * addTime and imageUuid are typed Object, so they hold whatever value was assigned, and
     * callers must check the type before use.
     */
    private Object addTime;
    private String couponName;
    private boolean couponType;
    /**
     * A double read as-is; nothing in this class scales, rounds or formats it.
     */
    private double couponValue;
    /**
     * deadline, like couponType and state, is a primitive boolean and reads false until set.
     */
    private boolean deadline;
    /**
     * startTime and endTime are Strings, so any date comparison needs parsing outside this class.
     */
    private String endTime;
    private String explain;
    private int id;
    private Object imageUuid;
    private String rule;
    private String startTime;
    private boolean state;

    public Object getAddTime() {
        return addTime;
    }

    public String getCouponName() {
        return couponName;
    }

    public double getCouponValue() {
        return couponValue;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExplain() {
        return explain;
    }

    public int getId() {
        return id;
    }

    public Object getImageUuid() {
        return imageUuid;
    }

    public String getRule() {
        return rule;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isCouponType() {
        return couponType;
    }

    public boolean isDeadline() {
        return deadline;
    }

    public boolean isState() {
        return state;
    }


    public void setAddTime(Object addTime) {
        this.addTime = addTime;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(boolean couponType) {
        this.couponType = couponType;
    }

    public void setCouponValue(double couponValue) {
        this.couponValue = couponValue;
    }

    public void setDeadline(boolean deadline) {
        this.deadline = deadline;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUuid(Object imageUuid) {
        this.imageUuid = imageUuid;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(boolean state) {
        this.state = state;
    }

}
