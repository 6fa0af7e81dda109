/*
 * Mutable holder for one cart line: a commodity with its name, thumbnail, chosen spec, quantity
 * and two prices, plus the anchor user it belongs to. Each private field has one getter and one
 * setter that store or return the value unchanged with no checks, so negative amounts or null
 * strings pass through as given.
 */
package com.garrilix.data;

public class ShopCartTrolleysE {

/**
 * Until it is set, amount stays 0; the setter does not reject zero or negative counts.
 */
private int amount;
private long anchorUserId;
private int commodityId;
private String commodityName;
/**
 * Both prices are doubles, so sums of them can carry binary rounding error.
 */
private double livePrice;
private double originalPrice;
private String specification;
private int tempSpecId;
private String thumbnail;

public int getAmount() {
	return amount;
}

public long getAnchorUserId() {
	return anchorUserId;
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

public double getOriginalPrice() {
	return originalPrice;
}

public String getSpecification() {
	return specification;
}

public int getTempSpecId() {
	return tempSpecId;
}

public String getThumbnail() {
	return thumbnail;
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

public void setCommodityName(String commodityName) {
	this.commodityName = commodityName;
}

public void setLivePrice(double livePrice) {
	this.livePrice = livePrice;
}

public void setOriginalPrice(double originalPrice) {
	this.originalPrice = originalPrice;
}

public void setSpecification(String specification) {
	this.specification = specification;
}

public void setTempSpecId(int tempSpecId) {
	this.tempSpecId = tempSpecId;
}

public void setThumbnail(String thumbnail) {
	this.thumbnail = thumbnail;
}
}
