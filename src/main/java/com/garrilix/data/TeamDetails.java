/*
 * A paged team page: it inherits team info and adds the member list, the caller's own member
 * entry, a status and the current page index for BasePageInfo.
 */
package com.garrilix.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我的团队实体类
 **/
public class TeamDetails extends TeamInfoModel implements BasePageInfo<TeamMembers>, Serializable {

public List<TeamMembers> list;
public int               pageIndex;
public TeamMembers       self;
public int               status;

@Override
public List<TeamMembers> getListData() {
	return list;
}

@Override
public boolean isEmpty() {
	// Treats a null list the same as an empty one.
	return list == null || list.isEmpty();
}

@Override
public int getPageIndex() {
	return pageIndex;
}

@Override
public int getTotalPage() {
	return 0;
}

@Override
public void setPageIndex(int pageIndex) {
	this.pageIndex = pageIndex;
}


}
