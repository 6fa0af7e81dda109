/*
 * Public-field order payload holding an address id, a summed price and the selected cart goods.
 */
package com.garrilix.data;

import java.util.List;

public class SubmitOrderJson {
    public String shippingId;//收货地址ID
    public double paymentMoney;//所有商品合计价格
    public List<MallShopCarGoodsModel> commoditys;//选中的商品
}
