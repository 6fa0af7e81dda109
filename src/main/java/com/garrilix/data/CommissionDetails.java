/*
 * Public-field record of one commission entry: amount, time, order, commodity and source details,
 * plus int label and status codes.
 */
package com.garrilix.data;

public class CommissionDetails {

    public String addTime;
    public String amount;
    public String commodityName;
    public String content;
    public int label;
    public String orderNumber;
    public String sourcesName;
    public int status;
    public String thumbnail;
    public String yearMonth;

}
