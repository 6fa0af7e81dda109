/*
 * Holds one selectable specification of a commodity: display text, an image URL and the tempSpecId
 * that cart and order items refer to.
 */
package com.garrilix.data;

public class SpecificationE {

private String imageUrl;
private String itemText;
private int tempSpecId;

public String getImageUrl() {
	return imageUrl;
}

public String getItemText() {
	return itemText;
}

public int getTempSpecId() {
	return tempSpecId;
}

public void setImageUrl(String imageUrl) {
	this.imageUrl = imageUrl;
}

public void setItemText(String itemText) {
	this.itemText = itemText;
}

public void setTempSpecId(int tempSpecId) {
	this.tempSpecId = tempSpecId;
}
}
