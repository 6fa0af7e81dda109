/*
 * Paged view for team members that also reports which identity tier to request.
 */
package com.valravex.yqb.app.team;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.Team;
import com.garrilix.data.base.PageBean;

public interface TeamListView extends PagedView<PageBean<Team>> {
    String getIdentity();
}
