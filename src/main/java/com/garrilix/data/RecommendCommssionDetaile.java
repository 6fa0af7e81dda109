package com.garrilix.data;

/**
 * Status is Integer, so a missing value stays null instead of reading as 0 (awaiting).
 */
public class RecommendCommssionDetaile{
    //对应为 用户昵称(string) 消费日期(string)  收益(string)分佣进账 0待进账 1已进账
    public String amount;
    public String content;
    public String headimgurl;

    public Integer status;

    public String addTime;

    public String yearMonth;




}
