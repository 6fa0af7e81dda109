/*
 * Data loader contract for PayWayE results that adds no methods of its own.
 */
package com.garrilix.mall.confirm.dialog;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.PayWayE;

public interface PayModel extends DataLoader<PayWayE> {
}
