/*
 * Holds one commodity classification, made up of a name, an id and an image uuid. It also carries
 * a boolean isSelect that starts false and is changed only through setSelect.
 */
package com.garrilix.data;

public class Classify {

	private String classifyName;
	private String commodityClassifyId;
	private String imageUuid;
	private boolean isSelect;

	public String getClassifyName() {
		return classifyName;
	}

	public String getCommodityClassifyId() {
		return commodityClassifyId;
	}

	public String getImageUuid() {
		return imageUuid;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public void setCommodityClassifyId(String commodityClassifyId) {
		this.commodityClassifyId = commodityClassifyId;
	}

	public void setImageUuid(String imageUuid) {
		this.imageUuid = imageUuid;
	}

	/**
	 * The setter is named setSelect, not setIsSelect, and pairs with the isSelect getter.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
