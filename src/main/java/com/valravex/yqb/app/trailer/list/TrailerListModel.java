/*
 * Names the paged loader type for trailer pages, adding no methods.
 */
package com.valravex.yqb.app.trailer.list;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.TrailerDataModel;
import com.garrilix.data.base.PageBean;

public interface TrailerListModel extends DataLoader<PageBean<TrailerDataModel>> {


}
