/*
 * Serializable record of an application: audit state, cause, contact details, identity and
 * identity code, inviter, and a list of picture strings. The only logic is a bounds-checked lookup
 * into that list.
 */
package com.garrilix.data;

import java.io.Serializable;
import java.util.List;

public class ApplayInfo implements Serializable {

	private String audit;
	private String cause;
	private String contact;
	private String contactWay;
	private String identity;
	private String identityCode;
	private String inviter;
	private List<String> pictureList;

	public String getAudit() {
		return audit;
	}

	/**
	 * Returns the entry at pos, or null when the list is null or has pos or fewer entries.
	 * Example: with two pictures, pos 1 returns the second and pos 2 returns null. pos must be
	 * non-negative, because a negative value passes the size check and reaches List.get.
	 */
	public String getCardPicture(int pos) {
		if(pictureList!=null && pictureList.size()> pos)
			return pictureList.get(pos);
		return null;
	}

	public String getCause() {
		return cause;
	}

	public String getContact() {
		return contact;
	}

	public String getContactWay() {
		return contactWay;
	}

	public String getIdentity() {
		return identity;
	}

	public String getIdentityCode() {
		return identityCode;
	}

	public String getInviter() {
		return inviter;
	}

	/**
	 * Returns the stored list reference itself, so changes made through it alter this object.
	 */
	public List<String> getPictureList() {
		return pictureList;
	}

	public void setAudit(String audit) {
		this.audit = audit;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setContactWay(String contactWay) {
		this.contactWay = contactWay;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setIdentityCode(String identityCode) {
		this.identityCode = identityCode;
	}

	public void setInviter(String inviter) {
		this.inviter = inviter;
	}

	public void setPictureList(List<String> pictureList) {
		this.pictureList = pictureList;
	}

}
