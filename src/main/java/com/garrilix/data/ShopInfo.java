/*
 * Serializable bundle of a user's profile for a shop view: nickname, avatar URL, two counters, a
 * follow flag kept as a string, a list of TrailerModel notices and two UserLiveGrade records. It
 * only stores and returns values through plain getters and setters. For Java serialization to
 * succeed, the list and grade objects it holds must be serializable too, which TrailerModel and
 * UserLiveGrade are.
 */
package com.garrilix.data;

import java.io.Serializable;
import java.util.List;

public class ShopInfo implements Serializable {

/**
 * This and concern are boxed Long, so they stay null until set, unlike primitive fields.
 */
private Long   beanVermicelli;
private Long   concern;
private String headimgurl;
private String isconcern;
private String nickname;
private List<TrailerModel> noticeList;
private UserLiveGrade      userAuchorgrade;
private UserLiveGrade      userLivegrade;

public Long getBeanVermicelli() {
	return beanVermicelli;
}

public Long getConcern() {
	return concern;
}

public String getHeadimgurl() {
	return headimgurl;
}

public String getIsconcern() {
	return isconcern;
}

public String getNickname() {
	return nickname;
}

public List<TrailerModel> getNoticeList() {
	return noticeList;
}

public UserLiveGrade getUserAuchorgrade() {
	return userAuchorgrade;
}

public UserLiveGrade getUserLivegrade() {
	return userLivegrade;
}

public void setBeanVermicelli(Long beanVermicelli) {
	this.beanVermicelli = beanVermicelli;
}

public void setConcern(Long concern) {
	this.concern = concern;
}

public void setHeadimgurl(String headimgurl) {
	this.headimgurl = headimgurl;
}

public void setIsconcern(String isconcern) {
	this.isconcern = isconcern;
}

public void setNickname(String nickname) {
	this.nickname = nickname;
}

public void setNoticeList(List<TrailerModel> noticeList) {
	this.noticeList = noticeList;
}

public void setUserAuchorgrade(UserLiveGrade userAuchorgrade) {
	this.userAuchorgrade = userAuchorgrade;
}

public void setUserLivegrade(UserLiveGrade userLivegrade) {
	this.userLivegrade = userLivegrade;
}
}
