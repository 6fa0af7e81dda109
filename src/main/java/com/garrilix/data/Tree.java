/*
 * Describes a tree node by its depth, an expanded flag and its child nodes.
 */
package com.garrilix.data;

import java.util.List;

/**
 * 树
 */
public interface Tree<T extends Tree> {

	int getLevel();

	boolean isExpand();

	List<T> getChilds();
}
