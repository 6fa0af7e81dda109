/*
 * Declares the loader contract for the mall home top data.
 */
package com.garrilix.mall.home;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.MallHomeTopData;

public interface MallHomeTopModel extends DataLoader<MallHomeTopData> {

}
