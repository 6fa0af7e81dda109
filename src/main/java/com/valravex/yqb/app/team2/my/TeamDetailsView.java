package com.valravex.yqb.app.team2.my;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.TeamDetails;

/**
 * Marks TeamModel as the loader of TeamDetails for the list presenter.
 */
public interface TeamDetailsView extends DataLoader<TeamDetails> {
}
