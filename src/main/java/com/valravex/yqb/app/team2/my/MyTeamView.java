package com.valravex.yqb.app.team2.my;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.TeamDetails;

/**
 * reloadData refreshes the whole screen after joining a team.
 */
public interface MyTeamView extends PagedView<TeamDetails> {
    void reloadData();
}
