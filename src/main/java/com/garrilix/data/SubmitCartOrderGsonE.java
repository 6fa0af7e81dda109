/*
 * Models a checkout request built from the cart: the list of commodity lines, a shipping id, a
 * buyer message, the payment total and one coupon-use id for the whole order. Each CommoditysBean
 * line carries quantity, prices, and supplier and anchor ids for one spec. Values are only stored
 * and returned; paymentMoney is not derived from the lines, so callers must keep it consistent
 * with them.
 */
package com.garrilix.data;

import java.util.List;

public class SubmitCartOrderGsonE {

private List<CommoditysBean> commoditys;
/**
 * A primitive long, so an order without a coupon shows 0 rather than null.
 */
private long couponsUseId;
private String message;
private double paymentMoney;
private String shippingId;

public List<CommoditysBean> getCommoditys() {
	return commoditys;
}

public long getCouponsUseId() {
	return couponsUseId;
}

public String getMessage() {
	return message;
}

public double getPaymentMoney() {
	return paymentMoney;
}

public String getShippingId() {
	return shippingId;
}

public void setCommoditys(List<CommoditysBean> commoditys) {
	this.commoditys = commoditys;
}

public void setCouponsUseId(long couponsUseId) {
	this.couponsUseId = couponsUseId;
}

public void setMessage(String message) {
	this.message = message;
}

public void setPaymentMoney(double paymentMoney) {
	this.paymentMoney = paymentMoney;
}

public void setShippingId(String shippingId) {
	this.shippingId = shippingId;
}

public static class CommoditysBean {

	private int amount;
	private long anchorUserId;
	private int commodityId;
	private double livePrice;
	private double originalPrice;
	private int supplierId;
	/**
	 * Held as long here, while other cart and order types hold tempSpecId as int; converting from
	 * this one to those narrows at the int range.
	 */
	private long tempSpecId;

	public int getAmount() {
		return amount;
	}

	public long getAnchorUserId() {
		return anchorUserId;
	}

	public int getCommodityId() {
		return commodityId;
	}

	public double getLivePrice() {
		return livePrice;
	}

	public double getOriginalPrice() {
		return originalPrice;
	}

	public int getSupplierId() {
		return supplierId;
	}

	public long getTempSpecId() {
		return tempSpecId;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setAnchorUserId(long anchorUserId) {
		this.anchorUserId = anchorUserId;
	}

	public void setCommodityId(int commodityId) {
		this.commodityId = commodityId;
	}

	public void setLivePrice(double livePrice) {
		this.livePrice = livePrice;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setSupplierId(int supplierId) {
		this.supplierId = supplierId;
	}

	public void setTempSpecId(long tempSpecId) {
		this.tempSpecId = tempSpecId;
	}
}
}
