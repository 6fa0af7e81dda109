/*
 * Carries a user's counters and lists in public fields with no accessors. The ints read 0 and the
 * lists read null until assigned.
 */
package com.garrilix.data;

import java.util.List;

public class MyUserData{
    public  int waitPay;//待付款 & 待发货 & 退换货 & 待收货item 的右上角小圓點（暫定：未支付訂單和售后处理中訂單数量）
    public  int waitSendGoods;
    public  int waitTakeGoods;
    public  int orderRefunding;
    public  int orderFinished;
    public int coupon;

    public int trolleyCount;//收藏直播间数量+关注商品数量

    public List<String> message;//消息列表

    public int contribution;//用户的贡献值


    public int concern;//粉丝数
    public int beanVermicelli;//播豆粉丝数
    public String redPaper;
    /**
     * Kept as a String, while nowCommission is a float.
     */
    public String totalCommission;

    public float nowCommission;

    public List<MyUserLogistics> Traces;//快递



}
