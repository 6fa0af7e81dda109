/*
 * Loader contract for the list of mall classifications, adding nothing to DataLoader's typed
 * interface.
 */
package com.garrilix.mall.classification;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.MallClassificationData;

import java.util.List;

public interface ClassificationModel extends DataLoader<List<MallClassificationData>> {
}
