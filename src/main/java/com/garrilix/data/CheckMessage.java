/*
 * Serializable record of an audit check on a user and an invite-linked user. It holds the user's
 * id, names, phone and avatar; a parallel invite-prefixed set of the same details; an int audit
 * status; a cause; and a Date addTime. There are only plain getters and setters, so no status
 * mapping or formatting happens here.
 */
package com.garrilix.data;

import java.io.Serializable;
import java.util.Date;

public class CheckMessage implements Serializable{
	private Date addTime;
	/**
	 * audit is an int here, unlike the String audit codes in Account and ApplayInfo, so it is
	 * compared as a number rather than as text like "1".
	 */
	private int audit;
	private String cause;
	private String headimgurl;
	/**
	 * The invite-prefixed fields mirror headimgurl, nickname, phoneNumber, realName and userId for
	 * the second user.
	 */
	private String inviteHeadImgUrl;
	private String inviteNickName;
	private String invitePhoneNumber;
	private String inviteRealName;
	private String inviteUserId;
	private String nickname;
	private String phoneNumber;
	private String realName;
	private String userId;

	public Date getAddTime() {
		return addTime;
	}

	public int getAudit() {
		return audit;
	}

	public String getCause() {
		return cause;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getInviteHeadImgUrl() {
		return inviteHeadImgUrl;
	}

	public String getInviteNickName() {
		return inviteNickName;
	}

	public String getInvitePhoneNumber() {
		return invitePhoneNumber;
	}

	public String getInviteRealName() {
		return inviteRealName;
	}

	public String getInviteUserId() {
		return inviteUserId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getRealName() {
		return realName;
	}

	public String getUserId() {
		return userId;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public void setAudit(int audit) {
		this.audit = audit;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public void setInviteHeadImgUrl(String inviteHeadImgUrl) {
		this.inviteHeadImgUrl = inviteHeadImgUrl;
	}

	public void setInviteNickName(String inviteNickName) {
		this.inviteNickName = inviteNickName;
	}

	public void setInvitePhoneNumber(String invitePhoneNumber) {
		this.invitePhoneNumber = invitePhoneNumber;
	}

	public void setInviteRealName(String inviteRealName) {
		this.inviteRealName = inviteRealName;
	}

	public void setInviteUserId(String inviteUserId) {
		this.inviteUserId = inviteUserId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
