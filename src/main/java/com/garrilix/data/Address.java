/*
 * Serializable holder for a shipping address: contact name and way, province, city and area names,
 * the street address, a default flag and a shippingId. Every value is a String reached through
 * plain getters and setters, with no validation or derived fields.
 */
package com.garrilix.data;

import java.io.Serializable;

public class Address  implements Serializable{
	private String address;
	private String areaName;
	private String cityName;
	private String contactWay;
	private String contacts;
	/**
	 * isDefault is text, not a boolean, so callers compare its string value.
	 */
	private String isDefault;
	private String provincesName;
	/**
	 * shippingId is the only identifying field; the others describe the address itself.
	 */
	private String shippingId;

	public String getAddress() {
		return address;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getContactWay() {
		return contactWay;
	}

	public String getContacts() {
		return contacts;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getProvincesName() {
		return provincesName;
	}

	public String getShippingId() {
		return shippingId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setContactWay(String contactWay) {
		this.contactWay = contactWay;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setProvincesName(String provincesName) {
		this.provincesName = provincesName;
	}

	public void setShippingId(String shippingId) {
		this.shippingId = shippingId;
	}

}
