/*
 * Holds one cash record: a Date addTime, the money amount, a state and a way, each with a plain
 * getter and setter.
 */
package com.garrilix.data;

import java.util.Date;

public class Cash {

	private Date addTime;
	/**
	 * money is kept as text, so any arithmetic needs parsing by the caller.
	 */
	private String money;
	private String state;
	private String way;

	public Date getAddTime() {
		return addTime;
	}

	public String getMoney() {
		return money;
	}

	public String getState() {
		return state;
	}

	public String getWay() {
		return way;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setWay(String way) {
		this.way = way;
	}

}
