/*
 * Holds one payment record in public String fields, amount and num included. It also has a boxed
 * status that stays null until assigned.
 */
package com.garrilix.data;

public class PaymentDetails{

    public String amount;

    public String commodityId;
    public String commodityName;
    public String  descrip;
    public String imageUuid;
    public String num;

    public String orderNumber;
    public String orderTime;

    public Integer status;//0付款 1退回

    public String tempSpecId;
    public String thumbnail;
    public String yearMonth;

}
