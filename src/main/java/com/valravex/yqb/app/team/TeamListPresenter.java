/*
 * Paged presenter contract for the team list, linking TeamListView to pages of Team.
 */
package com.valravex.yqb.app.team;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.Team;
import com.garrilix.data.base.PageBean;

public interface TeamListPresenter extends PagedPresenter<TeamListView, PageBean<Team>> {
}
