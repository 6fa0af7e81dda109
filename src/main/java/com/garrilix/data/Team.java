/*
 * Holds one team entry: when it was added, an avatar URL, a nickname and three int counts named
 * partner, service and shopkeeper. Values pass through getters and setters unchanged. The getter
 * returns the stored Date itself, so changing that Date alters this object's state.
 */
package com.garrilix.data;

import java.util.Date;

public class Team {

private Date addTime;
private String headimgurl;
private String nickname;
private int partner;
private int service;
private int shopkeeper;

public Date getAddTime() {
	return addTime;
}

public String getHeadimgurl() {
	return headimgurl;
}

public String getNickname() {
	return nickname;
}

public int getPartner() {
	return partner;
}

public int getService() {
	return service;
}

public int getShopkeeper() {
	return shopkeeper;
}

public void setAddTime(Date addTime) {
	this.addTime = addTime;
}

public void setHeadimgurl(String headimgurl) {
	this.headimgurl = headimgurl;
}

public void setNickname(String nickname) {
	this.nickname = nickname;
}

public void setPartner(int partner) {
	this.partner = partner;
}

public void setService(int service) {
	this.service = service;
}

public void setShopkeeper(int shopkeeper) {
	this.shopkeeper = shopkeeper;
}
}
