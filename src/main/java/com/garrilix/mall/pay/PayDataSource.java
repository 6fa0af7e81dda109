/*
 * Loader contract for the PayWayE payment parameters that the server returns.
 */
package com.garrilix.mall.pay;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.PayWayE;

public interface PayDataSource extends DataLoader<PayWayE> {

}
