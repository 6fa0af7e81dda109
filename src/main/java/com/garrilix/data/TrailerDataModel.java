/*
 * A level-0 tree node grouping TrailerModel children under a time label; getChilds returns the
 * list itself.
 */
package com.garrilix.data;

import java.io.Serializable;
import java.util.List;

public class TrailerDataModel extends TreeItem implements Serializable {
public String          time;
public List<TrailerModel> list;

@Override
public List getChilds() {
	return list;
}

@Override
public int getLevel() {
	return 0;
}
}
