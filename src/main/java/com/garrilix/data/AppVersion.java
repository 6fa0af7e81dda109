/*
 * Serializable description of an app release check: version strings, download URLs for the newest
 * and minimum versions, an update description and update flags. The methods are plain getters and
 * setters, so no version comparison or URL choice happens here.
 */
package com.garrilix.data;

import java.io.Serializable;

public class AppVersion implements Serializable {

	private String addTime;
	private String apkUrl;
	/**
	 * A primitive boolean, so it reads false until set; its getter is named getForceUpdate rather
	 * than isForceUpdate.
	 */
	private boolean forceUpdate;
	private String id;
	/**
	 * isUpDate is a separate String flag beside forceUpdate, and nothing in this class relates the
	 * two.
	 */
	private String isUpDate;
	private String minApkUrl;
	/**
	 * minVersion pairs with minApkUrl and newVersion with newApkUrl, besides the plain apkUrl;
	 * callers decide which URL applies.
	 */
	private String minVersion;
	private String newApkUrl;
	private String newVersion;
	private String updateDescription;

	public String getAddTime() {
		return addTime;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public boolean getForceUpdate() {
		return forceUpdate;
	}

	public String getId() {
		return id;
	}

	public String getIsUpDate() {
		return isUpDate;
	}

	public String getMinApkUrl() {
		return minApkUrl;
	}

	public String getMinVersion() {
		return minVersion;
	}

	public String getNewApkUrl() {
		return newApkUrl;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public String getUpdateDescription() {
		return updateDescription;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsUpDate(String isUpDate) {
		this.isUpDate = isUpDate;
	}

	public void setMinApkUrl(String minApkUrl) {
		this.minApkUrl = minApkUrl;
	}

	public void setMinVersion(String minVersion) {
		this.minVersion = minVersion;
	}

	public void setNewApkUrl(String newApkUrl) {
		this.newApkUrl = newApkUrl;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public void setUpdateDescription(String updateDescription) {
		this.updateDescription = updateDescription;
	}

}
