/*
 * Model contract for loading one TrailerModel; it adds nothing beyond DataLoader.
 */
package com.valravex.yqb.app.trailer.details;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.TrailerModel;

public interface TrailerDetailsModel extends DataLoader<TrailerModel> {

}
