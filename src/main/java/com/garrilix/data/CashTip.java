/*
 * Pairs a commission value with a tax value, both kept as Strings with plain accessors.
 */
package com.garrilix.data;

public class CashTip {

	private String commission;
	private String tax;

	public String getCommission() {
		return commission;
	}

	public String getTax() {
		return tax;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

}
