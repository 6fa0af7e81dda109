/*
 * Holds one coupon as a mutable bean, with a selection flag and a toString that prints every
 * field. Unlike Coupon in the same package, dates are kept as Strings, couponMoney is a double and
 * state is an int. Moving data between the two classes therefore needs parsing and type changes
 * rather than a plain field copy.
 */
package com.garrilix.data;

public class GoodsCouponE {

    private int id;
    private String imageUuid;
    private String couponName;
    private boolean couponType;
    private int couponValue;
    private String rule;
    private String explain;
    /**
     * startTime, endTime and addTime are unparsed Strings. No method here orders, parses or
     * validates them.
     */
    private String startTime;
    private String endTime;
    private boolean deadline;
    /**
     * couponMoney is a double while couponValue is an int. For example, a money value of 5.5
     * survives here but could not be held by Coupon's int field.
     */
    private double couponMoney;
    private String addTime;
    /**
     * state is an int, so it can hold more than two states, unlike Coupon's boolean state.
     */
    private int state;
    /**
     * check is a selection flag that appears in toString. No coupon data depends on it.
     */
    private boolean check;

    public String getAddTime() {
        return addTime;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public String getCouponName() {
        return couponName;
    }

    public boolean isCouponType() {
        return couponType;
    }

    public int getCouponValue() {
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

    public String getImageUuid() {
        return imageUuid;
    }

    public String getRule() {
        return rule;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isDeadline() {
        return deadline;
    }

    public int getState() {
        return state;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCouponMoney(double couponMoney) {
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

    public void setEndTime(String endTime) {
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

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation. String fields are wrapped in single quotes, so
        // a null one prints as 'null', while numbers and booleans print bare, e.g. id=3 and
        // couponMoney=5.5.
        return "GoodsCouponE{" +
                "id=" + id +
                ", imageUuid='" + imageUuid + '\'' +
                ", couponName='" + couponName + '\'' +
                ", couponType=" + couponType +
                ", couponValue=" + couponValue +
                ", rule='" + rule + '\'' +
                ", explain='" + explain + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", deadline=" + deadline +
                ", couponMoney=" + couponMoney +
                ", addTime='" + addTime + '\'' +
                ", state=" + state +
                ", check=" + check +
                '}';
    }
}
