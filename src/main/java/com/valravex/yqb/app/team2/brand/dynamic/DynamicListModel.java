/*
 * Data loader contract for the dynamic list, producing TeamInfoDataModel pages.
 */
package com.valravex.yqb.app.team2.brand.dynamic;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.TeamInfoDataModel;

public interface DynamicListModel extends DataLoader<TeamInfoDataModel> {
}
