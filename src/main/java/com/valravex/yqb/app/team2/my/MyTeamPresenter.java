/*
 * Presenter contract for the team screen: paged TeamDetails loading plus joining by invitation
 * code.
 */
package com.valravex.yqb.app.team2.my;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.TeamDetails;

public interface MyTeamPresenter extends PagedPresenter<MyTeamView, TeamDetails> {

    void joinTeam(String invitationCode);
}
