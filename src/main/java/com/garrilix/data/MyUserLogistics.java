package com.garrilix.data;

/**
 * One parcel summary shown in the user's logistics list.
 */
public class MyUserLogistics {


    public String expressCompany;//快递公司名字
    public String LogisticCode;//订单号
    public String httpAddress;//图片的地址
    public String newMessage;//最新的物流状态



}
