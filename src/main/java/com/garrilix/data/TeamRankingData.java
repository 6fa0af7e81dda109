/*
 * Ranking list wrapped as BasePageInfo with a remaining time. Paging is not tracked, so index and
 * total are 0 and setPageIndex does nothing.
 */
package com.garrilix.data;

import java.util.List;

/**
 * <p>
 * 排行榜
 */

public class TeamRankingData implements BasePageInfo<TeamRankingModel> {

public List<TeamRankingModel> list;
public Long                   remainingTime;

@Override
public List<TeamRankingModel> getListData() {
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
	// Null and empty lists both count as empty.
	return list == null || list.isEmpty();
}

@Override
public void setPageIndex(int pageIndex) {
}
}
