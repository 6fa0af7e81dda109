/*
 * Holds one commodity line of an order as a plain bean. Each private field has a getter and a
 * setter that read or store it unchanged, with no checks and no derived values. Lines sit in the
 * commodityList of MyOrderE. Each line repeats orderNumber, orderState and supplierName, so a line
 * can be shown without its parent.
 */
package com.garrilix.data;

public class MyOrderCommodityListE {
    /**
     * Quantity of this commodity in the order. Like the other int fields, it reads 0 until its
     * setter runs.
     */
    private int amount;
    private int anchorUserId;
    private String commodityName;
    private double commodityPrice;
    private String itemText;
    private String orderNumber;
    private int orderState;
    /**
     * As a primitive int it reads 0 until set, which is the first code in the list beside it.
     */
    private int refundState;//0正常   1申请售后，未处理   2售后中   3售后完成   4售后失败
    /**
     * Boxed, so it stays null when no value has been set, unlike refundState. A caller that
     * unboxes it into an int must check for null first.
     */
    private Integer refundType;//1 仅退款    2退货退款
    private String supplierName;//直播间名字
    private int tempSpecId;
    private String thumbnail;
    private String uniqId;

    public int getAmount() {
        return amount;
    }

    public int getAnchorUserId() {
        return anchorUserId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public double getCommodityPrice() {
        return commodityPrice;
    }

    public String getItemText() {
        return itemText;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderState() {
        return orderState;
    }

    public int getRefundState() {
        return refundState;
    }

    public Integer getRefundType() {
        return refundType;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public int getTempSpecId() {
        return tempSpecId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUniqId() {
        return uniqId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAnchorUserId(int anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setCommodityPrice(double commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public void setRefundType(Integer refundType) {
        this.refundType = refundType;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTempSpecId(int tempSpecId) {
        this.tempSpecId = tempSpecId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUniqId(String uniqId) {
        this.uniqId = uniqId;
    }
}
