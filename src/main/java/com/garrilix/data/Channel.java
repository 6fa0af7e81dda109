/*
 * Serializable holder for one column entry: its id, display name and icon. Each is a String with a
 * getter and setter, and the class has no further logic.
 */
package com.garrilix.data;

import java.io.Serializable;

public class Channel implements Serializable {
	private String columnIcon;
	private String columnId;
	private String columnName;

	public String getColumnIcon() {
		return columnIcon;
	}

	public String getColumnId() {
		return columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnIcon(String columnIcon) {
		this.columnIcon = columnIcon;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

}
