/*
 * Data loader contract typed to pages of Team, implemented by TeamHttpModel.
 */
package com.valravex.yqb.app.team;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Team;
import com.garrilix.data.base.PageBean;

public interface TeamModel extends DataLoader<PageBean<Team>> {

}
