/*
 * Bean for an order number with its unique id and actual amount, read and written through plain
 * accessors.
 */
package com.garrilix.data;

/**
 * 订单号
 */
public class OrderNumberE {
    private double actualMoney;
    private String orderNumber;
    private String uniqueId;

    public double getActualMoney() {
        return actualMoney;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setActualMoney(double actualMoney) {
        this.actualMoney = actualMoney;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Prints only orderNumber and actualMoney; for example, "A1" and 9.5 give
     * OrderNumberE{orderNumber='A1', actualMoney=9.5}. uniqueId is not included in the output.
     */
    @Override
    public String toString() {
        return "OrderNumberE{" +
                "orderNumber='" + orderNumber + '\'' +
                ", actualMoney=" + actualMoney +
                '}';
    }
}
