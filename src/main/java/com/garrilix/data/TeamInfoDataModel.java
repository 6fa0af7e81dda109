/*
 * Team info plus a list of dynamic entries, exposed through BasePageInfo. isEmpty counts a null
 * list as empty; the page index and total page are fixed at 0, and setPageIndex keeps nothing.
 */
package com.garrilix.data;

import java.io.Serializable;
import java.util.List;

public class TeamInfoDataModel extends TeamInfoModel implements BasePageInfo<TeamInfoDynamicModel>, Serializable {

public List<TeamInfoDynamicModel> list;

@Override
public List<TeamInfoDynamicModel> getListData() {
	return list;
}

@Override
public int getPageIndex() {
	return 0;
}

@Override
public int getTotalPage() {
	return 0;
}

@Override
public boolean isEmpty() {
	return list == null || list.isEmpty();
}

@Override
public void setPageIndex(int pageIndex) {
}
}
