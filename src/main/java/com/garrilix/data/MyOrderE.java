/*
 * Describes one order as a bean whose getters and setters pass values through unchanged. Its
 * commodityList holds MyOrderCommodityListE lines, and each line repeats orderNumber, orderState
 * and supplierName. couponsMoney, paymentMoney and totalAmount are stored as given, not computed
 * from the lines.
 */
package com.garrilix.data;

import java.util.List;

/**
 * 订单
 */
public class MyOrderE {
    /**
     * Null until setCommodityList runs. The getter and setter hand over the same List reference,
     * so a change made through either side shows on the other.
     */
    private List<MyOrderCommodityListE> commodityList;
    private double couponsMoney;
    private String orderNumber;
    private int orderState;
    private double paymentMoney;
    private String supplierName;//直播间名字
    private int totalAmount;//该订单总数量
    /**
     * Spelled uniqueId here, while the line class uses uniqId; the two are separate fields.
     */
    private String uniqueId;

    public List<MyOrderCommodityListE> getCommodityList() {
        return commodityList;
    }

    public double getCouponsMoney() {
        return couponsMoney;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderState() {
        return orderState;
    }

    public double getPaymentMoney() {
        return paymentMoney;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setCommodityList(List<MyOrderCommodityListE> commodityList) {
        this.commodityList = commodityList;
    }

    public void setCouponsMoney(double couponsMoney) {
        this.couponsMoney = couponsMoney;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setPaymentMoney(double paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
