/*
 * Data-loader contract typed to order numbers; it declares no methods of its own.
 */
package com.garrilix.mall.confirm;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.OrderNumberE;

public interface  OrderNumberCallback extends DataLoader<OrderNumberE> {

}
