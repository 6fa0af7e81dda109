/*
 * Serializable settlement summary for one supplier. Its goods list, freight and message sit beside
 * totals that are stored as given, not computed here.
 */
package com.garrilix.data;

import java.io.Serializable;
import java.util.List;

/**
 * 订单结算
 */
public class OrderSettlementE implements Serializable {
    public String businessName;
    public List<MallShopCarGoodsModel> commoditys;
    public double freightAmount;
    public String message;
    public int supplierId;//供应商id
    public int totalAmount;//商品总数，不包括运费
    public double totalSum;//商品所有总价，不包括运费


}
