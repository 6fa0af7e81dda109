/*
 * Serializable settlement view of a cart: the commodity lines, the shipping record and a
 * precomputed total. allCommoditySum is stored as given, not summed from commodityList, and the
 * fields are public alongside their accessors.
 */
package com.garrilix.data;

import java.io.Serializable;
import java.util.List;

public class SubmitShopCartListData implements Serializable {

public List<OrderSettlementE> commodityList;
public ShippingE shipping;
public double allCommoditySum;

public double getAllCommoditySum() {
	return allCommoditySum;
}

public List<OrderSettlementE> getCommodityList() {
	return commodityList;
}

public ShippingE getShipping() {
	return shipping;
}

public void setAllCommoditySum(double allCommoditySum) {
	this.allCommoditySum = allCommoditySum;
}

public void setCommodityList(List<OrderSettlementE> commodityList) {
	this.commodityList = commodityList;
}

public void setShipping(ShippingE shipping) {
	this.shipping = shipping;
}
}
