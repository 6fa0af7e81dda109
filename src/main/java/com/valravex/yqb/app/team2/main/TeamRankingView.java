/*
 * Paged ranking view that also exposes its ranking period, board type and a flow-success callback.
 */
package com.valravex.yqb.app.team2.main;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.TeamRankingData;

public interface TeamRankingView extends PagedView<TeamRankingData> {
    int getType();
    int getPageType();
    void onFlowSuccess(String message);
}
