/*
 * Loader contract for recommendation-commission data, typed to RecommendCommssionDetaileData
 * through DataLoader.
 */
package com.valravex.yqb.app.wallet.detail;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.RecommendCommssionDetaileData;

public interface RecommendCommissionModel extends DataLoader<RecommendCommssionDetaileData> {
}
