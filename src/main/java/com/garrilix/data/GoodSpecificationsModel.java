/*
 * Public fields for one specification variant. originalPrice is a String while livePrice and
 * flashPrice are doubles.
 */
package com.garrilix.data;

import java.util.List;

public class GoodSpecificationsModel {
    public int skuId;
    public List<String> skuNames;//选择的规格名称集合
    public String originalPrice;//规格原价
    public double livePrice;//规格现价
    public String imgUrl;//规格展示图
    public double flashPrice;
    public int repository;
}
