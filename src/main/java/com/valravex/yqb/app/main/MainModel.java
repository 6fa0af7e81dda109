/*
 * Names the main screen's loader as a DataLoader of BaseBean, adding no methods.
 */
package com.valravex.yqb.app.main;

import com.garrilix.data.BaseBean;
import com.valravex.yqb.common.fragment.DataLoader;

public interface MainModel extends DataLoader<BaseBean> {
}
