/*
 * Starts every node expanded. isExpand and isOpen read the same flag, which only setOpen changes.
 */
package com.garrilix.data;

/**
 * 实现了树的基础属性
 */

public abstract class TreeItem implements Tree {

	private boolean isOpen = true;

	@Override
	public final boolean isExpand() {
		return isOpen;
	}

	public final boolean isOpen() {
		return isOpen;
	}

	public final void setOpen(boolean open) {
		isOpen = open;
	}
}
