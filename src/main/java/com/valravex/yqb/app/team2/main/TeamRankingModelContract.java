package com.valravex.yqb.app.team2.main;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.TeamRankingData;

/**
 * Loader contract for ranking data.
 */
public interface TeamRankingModelContract extends DataLoader<TeamRankingData> {
}
