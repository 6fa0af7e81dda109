/*
 * Refund screen view contract: LoadingView's loading and tip methods plus one callback for when
 * either request succeeds.
 */
package com.garrilix.mall.refund;

import com.valravex.yqb.common.fragment.LoadingView;

public interface RefundView extends LoadingView {

    void onRefundSuccess();

}
