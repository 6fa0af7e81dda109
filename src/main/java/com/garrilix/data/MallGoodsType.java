package com.garrilix.data;

/**
 * 数据字典：
 */
public class MallGoodsType {
    //优惠类型
    public static final int DISCOUNT_TYPE_LIVE = 1;//直播专享
    public static final int DISCOUNT_TYPE_PRIZE = 2;//门票专享
    public static final int DISCOUNT_TYPE_MALL = 3;//商城价

    public static final int DISCOUNT_TYPE_STORES = 4;//店铺专享
    public static final int DISCOUNT_TYPE_SECONDS = 5;//秒杀

}
