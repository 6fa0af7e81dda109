/*
 * Paged presenter for ranking data that also sends a user's new follow state.
 */
package com.valravex.yqb.app.team2.main;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.TeamRankingData;

public interface TeamRankingPresenter extends PagedPresenter<TeamRankingView, TeamRankingData> {
    void updateConcern(String isConcerns,String userId);
}
