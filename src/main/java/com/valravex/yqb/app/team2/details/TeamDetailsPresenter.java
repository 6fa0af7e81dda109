/*
 * Paged presenter contract for team details, plus the share action behind the share icon.
 */
package com.valravex.yqb.app.team2.details;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.TeamDetails;

public interface TeamDetailsPresenter extends PagedPresenter<TeamDetailsView, TeamDetails> {

    void share();

}
