/*
 * Loader contract for TeamDetails pages, adding nothing to DataLoader.
 */
package com.valravex.yqb.app.team2.details;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.TeamDetails;

public interface TeamDetailsModel extends DataLoader<TeamDetails> {

}
