/*
 * Describes one item in a single-commodity order: the commodity, its spec and quantity, live price
 * and total, supplier and live user ids, a shipping record and a list of coupons. Fields are
 * public and also exposed through getters and setters, so callers may bypass the accessors.
 * toString prints a subset of the fields for debugging.
 */
package com.garrilix.data;

import java.util.List;

public class SingleOrderE {

public String businessman;
public int commodityId;
public List<CommodityCouponsE> commodityCoupons;
public String commodityName;
/**
 * discountType and liveId have no accessors and are reached only through the public fields.
 */
public String discountType;
public String liveId;
public double livePrice;
public int liveUserId;
public ShippingE shipping;
public String specification;
public int supplierId;
public int tempSpecId;
public String thumbnail;
/**
 * amount and totalPrice are set independently; nothing here keeps totalPrice equal to livePrice
 * times amount.
 */
public int amount;
public double totalPrice;

public int getAmount() {
	return amount;
}

public String getBusinessman() {
	return businessman;
}

public List<CommodityCouponsE> getCommodityCoupons() {
	return commodityCoupons;
}

public int getCommodityId() {
	return commodityId;
}

public String getCommodityName() {
	return commodityName;
}

public double getLivePrice() {
	return livePrice;
}

public int getLiveUserId() {
	return liveUserId;
}

public ShippingE getShipping() {
	return shipping;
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

public String getThumbnail() {
	return thumbnail;
}

public double getTotalPrice() {
	return totalPrice;
}

public void setAmount(int amount) {
	this.amount = amount;
}

public void setBusinessman(String businessman) {
	this.businessman = businessman;
}

public void setCommodityCoupons(List<CommodityCouponsE> commodityCoupons) {
	this.commodityCoupons = commodityCoupons;
}

public void setCommodityId(int commodityId) {
	this.commodityId = commodityId;
}

public void setCommodityName(String commodityName) {
	this.commodityName = commodityName;
}

public void setLivePrice(double livePrice) {
	this.livePrice = livePrice;
}

public void setLiveUserId(int liveUserId) {
	this.liveUserId = liveUserId;
}

public void setShipping(ShippingE shipping) {
	this.shipping = shipping;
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

public void setThumbnail(String thumbnail) {
	this.thumbnail = thumbnail;
}

public void setTotalPrice(double totalPrice) {
	this.totalPrice = totalPrice;
}

@Override
public String toString() {
	// Omits businessman, discountType, liveId, supplierId, tempSpecId and totalPrice. Shipping and
	// coupons are rendered through their own toString, and null ones print as "null".
	return "SingleOrderE{" + "thumbnail='" + thumbnail + '\'' + ", livePrice=" + livePrice + ", amount=" + amount +
			", shipping=" + shipping + ", specification='" + specification + '\'' + ", commodityId=" + commodityId +
			", commodityName='" + commodityName + '\'' + ", liveUserId=" + liveUserId + ", commodityCoupons=" +
			commodityCoupons + '}';
}
}
