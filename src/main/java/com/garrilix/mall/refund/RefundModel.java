/*
 * Refund data loader contract: DataLoader with an untyped Object result.
 */
package com.garrilix.mall.refund;

import com.valravex.yqb.common.fragment.DataLoader;

public interface RefundModel extends DataLoader<Object> {
}
