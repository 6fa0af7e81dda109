/*
 * Models a direct order request: commodity lines, an optional coupon use holding its id and money,
 * a shipping id, a message and the payment total. Unlike the cart variant, the coupon is a nested
 * object rather than a bare id. Each CommoditysBean line adds a live id, a discount id and type,
 * and the spec text, and holds anchor and spec ids as int. All classes are plain getter and setter
 * holders with no computation.
 */
package com.garrilix.data;

import java.util.List;

public class SubmitOrderGsonE {

/**
 * Null when no coupon object was set, so readers need a null check before calling getMoney.
 */
private CommodityCouponsUseBean commodityCouponsUse;
private List<CommoditysBean> commoditys;
private String message;
/**
 * Not computed from the lines or the coupon money; whoever fills this object decides the value.
 */
private double paymentMoney;
private String shippingId;

public CommodityCouponsUseBean getCommodityCouponsUse() {
	return commodityCouponsUse;
}

public List<CommoditysBean> getCommoditys() {
	return commoditys;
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

public void setCommodityCouponsUse(CommodityCouponsUseBean commodityCouponsUse) {
	this.commodityCouponsUse = commodityCouponsUse;
}

public void setCommoditys(List<CommoditysBean> commoditys) {
	this.commoditys = commoditys;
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

public static class CommodityCouponsUseBean {

	/**
	 * couponsId defaults to 0 and money to 0.0 until set.
	 */
	private int couponsId;
	private double money;

	public int getCouponsId() {
		return couponsId;
	}

	public double getMoney() {
		return money;
	}

	public void setCouponsId(int couponsId) {
		this.couponsId = couponsId;
	}

	public void setMoney(double money) {
		this.money = money;
	}
}

/**
 * Shares its simple name with SubmitCartOrderGsonE.CommoditysBean, so code using both must qualify
 * each by its outer class.
 */
public static class CommoditysBean {

	private int amount;
	private int anchorUserId;
	private int commodityId;
	/**
	 * discountId, discountType and liveId are strings and stay null until set.
	 */
	private String discountId;
	private String discountType;
	private String liveId;
	private double livePrice;
	private String specification;
	private int supplierId;
	private int tempSpecId;

	public int getAmount() {
		return amount;
	}

	public int getAnchorUserId() {
		return anchorUserId;
	}

	public int getCommodityId() {
		return commodityId;
	}

	public String getDiscountId() {
		return discountId;
	}

	public String getDiscountType() {
		return discountType;
	}

	public String getLiveId() {
		return liveId;
	}

	public double getLivePrice() {
		return livePrice;
	}

	public String getSpecification() {
		return specification;
	}

	public int getSupplierId() {
		return supplierId;
	}

	public int getTempSpecId() {
		return tempSpecId;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setAnchorUserId(int anchorUserId) {
		this.anchorUserId = anchorUserId;
	}

	public void setCommodityId(int commodityId) {
		this.commodityId = commodityId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public void setLivePrice(double livePrice) {
		this.livePrice = livePrice;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public void setSupplierId(int supplierId) {
		this.supplierId = supplierId;
	}

	public void setTempSpecId(int tempSpecId) {
		this.tempSpecId = tempSpecId;
	}
}
}
